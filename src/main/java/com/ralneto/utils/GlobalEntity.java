/*
 * Process-wide keys, codes and addresses shared across screens: preference and intent keys,
 * request and result codes, step indexes for a multi-step project form, and base URLs for backend
 * and web requests. Fields declared without final, such as projectPublicIndex,
 * isAuditoriumAllCourse and most addresses, can be reassigned at run time by any code, and every
 * reader then sees the last value written. RESULT_OK here is 100, not the platform's
 * Activity.RESULT_OK of -1, so result checks must compare against this class's constant.
 */
package com.ralneto.utils;

public class GlobalEntity {
	//preference
	public static final String DASONG_PREFERENCES = "DASONG_PREFERENCES";
	//myCourse中sipnner点击的条目名称
	public static final String MY_COURSE_CLICKED_ITEM = "myCourseClickedItem";
	//myCourse中sipnner点击的条目图片
	public static final String MY_COURSE_CLICKED_IMAGE = "myCourseClickedImage";
	//点樂中sipnner点击的条目名称
	public static final String MY_COURSE_CLICKED_CLASSIFY_NAME = "myCourseClickedClassify";
	//点樂中sipnner点击的条目ID
	public static final String COURSE_CLASSIFY_DETAIL_ITEM_ID = "courseClassifyDetailItemId";
	//我的筹筹中关注和日志点击的条目名称
	public static final String MY_ZHOUCHOU_USER_NAME = "myZhouchouUserName";
	//projectPublic中 返回码(默认为0，返回信息为详细信息)
	public static int projectPublicIndex = 0;
	//PublicProjectData中 详细信息边上的圆圈ID
	public static int PUBLIC_PROJECT_INFO = 0;
	//PublicProjectData中 支持项目界面上的圆圈ID
	public static int PUBLIC_PROJECT_DETAIL = 1;
	//PublicProjectData中 回报设置界面上的圆圈ID
	public static int PUBLIC_PROJECT_RETURNS_SET = 2;
	//PublicProjectData中 完成界面上的圆圈ID
	public static int PUBLIC_PROJECT_SUBMIT = 3;
	//自定义的结果返回码，返回到MyCourseFragment进行数据的更新
	public static int UPDATE_MY_COURSES_CODE = 1;
	//自定义的更新我的课程中的数据
	public static String UPDATE_MY_COURSES_FLAG = "updataMyCourses";
	
	//自定义开场动画请求码
	public static final int REQUEST_KICK_START = 10;
	//自定义声课请求码
	public static final int REQUEST_AUDITORIUM = 11;
	//自定义登录请求码
	public static final int REQUEST_LOGIN = 12;
	//自定义OA请求码
	public static final int REQUEST_OA = 13;
	
	//结果处理
	public static final int RESULT_OK = 100;
	/**
	 * A second custom result code, one above RESULT_OK, so a caller can tell two kinds of
	 * successful return apart.
	 */
	public static final int RESULT_OK1 = 101;
	
	//openAuditorium所用的变量
	public static final String AUDITORIUM_TYPE = "auditoriumType";
	/**
	 * The two values stored under the AUDITORIUM_TYPE key: 0 selects all courses.
	 */
	public static final int AUDITORIUM_ALL_COURSES = 0;
	/**
	 * 1 selects only the user's own courses.
	 */
	public static final int AUDITORIUM_MY_COURSES = 1;
	//我的声课中切换到全部标志
	public static boolean isAuditoriumAllCourse = true;
	
	//进入居家请求地址
	public static String goodProjectsRecommendationRequest = "http://203.0.113.10:8022/";
	//东道联翼请求地址
	public static String easternSymposiumDrinkTeaRequest = "http://203.0.113.10:8022/";
	//家居攻略目前手机端没有相关的内容，主页面改为请求地址，详细请求逻辑还需要确定
	public static String GoodProjectsRequest = "http://203.0.113.10:8022/";
	/**
	 * Unlike GoodProjectsRequest this address is final, and it uses port 8021 instead of 8022.
	 */
	public static final String GoodProjectsRequest1 = "http://203.0.113.10:8021/";
	//声课等请求地址
	public static String AuditoriumRequest = "http://203.0.113.20:8020/";
	//电子商城首页请求地址
	public static String ShoppingMallHomePageRequest = "http://www.mall.example/m/";

	//校园请求地址
	public static String DaSongGardRequest = "http://203.0.113.10:8081/";	
	
	//电子商城详细界面请求地址
	public static String ShoppingMallRequest = "http://www.mall.example/wap/?";

	
	/**
	 * Static pages for the mall's login and registration, separate from the index.php endpoints
	 * below.
	 */
	public static String ShoppingMallLoginUrl = "http://www.mall.example/wap/tmpl/member/login.html";
	public static String ShoppingMallMemberUrl = "http://www.mall.example/wap/tmpl/member/register.html";
	//电商网站登录URL
	public static String loginForHtmlUrl = "http://www.mall.example/mobile/index.php?act=login";
	//电商注册URL
	public static String RegisterUrl = "http://www.mall.example/mobile/index.php?act=login&op=register";
	
	//intent传递pay_sn系数库
	public static String IntentPaySn = "pay_sn";
	//intent传递pay_amount系数库
	public static String IntentPayAmount = "pay_amount";
}
