/*
 * Builds request addresses for a backend whose base is IP, covering stock, warehouse in and out
 * records, stock checks, meetings, departments and staff, messages, attendance and employee data.
 * Query builders append a path and query string, percent-encoding String arguments with URLEncoder
 * in UTF-8, while the attendance list builders and getKaoQingState concatenate their values raw.
 * The post methods return fixed endpoint addresses with no query, and a few methods point at hosts
 * other than IP.
 */
package com.ralneto.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebUtils {
	public static final String IP = "http://203.0.113.10:8082/";
	
	/**
	 * Public and mutable, held as text rather than a boolean, so readers must compare it against
	 * the string value.
	 */
	public static String connect = "false";
	/**
	 * 获取仓库信息
	 * @param companyID
	 * @param pageSize
	 * @param pageIndex
	 * @param search
	 * @param userId
	 * @return
	 */
	public static String getStockListUrl(String companyID,int pageSize,int pageIndex,String search,String userId){
		// A null companyID, search or userId makes URLEncoder throw a NullPointerException; for
		// example, search "a b" is sent as a+b, and pageSize 20 with pageIndex 1 gives
		// &pageSize=20&pageIndex=1.
		String stockListUrl = null;
		try {
			stockListUrl = IP + "api/Store/GetStockList?companyID="
					+ URLEncoder.encode(companyID, "utf-8") + "&pageSize="
					+ pageSize + "&pageIndex="
					+ pageIndex + "&search=" + URLEncoder.encode(search, "utf-8")+"&userid="+URLEncoder.encode(userId, "utf-8");
		} catch (UnsupportedEncodingException e) {

		}
		return stockListUrl;
	}
	/**
	 * 库房详情
	 * 
	 * @param Id
	 * @param userId
	 * @return
	 */
	public static String getStockInfo(String Id, String userId) {
		String strid = null;
		try {
			// Id is encoded and placed as a path segment, and userid is the only query parameter.
			strid =IP + "api/Store/GetStockInfo/"
					+ URLEncoder.encode(Id, "utf-8") + "?userid="
					+ URLEncoder.encode(userId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strid;

	}

	/**
	 * 获取收到的会议通知
	 * 
	 * @param userID
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 */
	public static String getMyReceivedMeetingList(String userID, int pageSize,
			int pageIndex) {
		String strid = null;
		try {
			// Splitting "&pageSize" and "=" yields the same text as "&pageSize="; pageSize 10 and
			// pageIndex 2 give ...&pageSize=10&pageIndex=2.
			strid = IP + "api/Meeting/GetMyReceivedMeetingList?userID="
					+ URLEncoder.encode(userID, "utf-8")
					+ "&pageSize" + "=" + pageSize + "&pageIndex" + "="
					+ pageIndex;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strid;

	}

	/**
	 * 获取发出的通知
	 * 
	 * @param userID
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 */
	public static String getSendedMeetingList(String userID, int pageSize,
			int pageIndex) {
		String strid = null;
		try {
			// Same query layout as getMyReceivedMeetingList, on the sent-list endpoint.
			strid = IP + "api/Meeting/GetSendedMeetingList?userID="
					+ URLEncoder.encode(userID, "utf-8")
					+ "&pageSize" + "=" + pageSize + "&pageIndex" + "="
					+ pageIndex;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strid;
	}

	/**
	 * 部门列表
	 * 
	 * @param companyID
	 * @return
	 */
	public static String getDepartmentList(String companyID) {
		String strid = null;
		try {
			// Only companyID is sent; the department list lives under the Meeting path, like the
			// user list below.
			strid = IP + "api/Meeting/GetDepartmentList?companyID="
					+ URLEncoder.encode(companyID, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strid;
	}

	/**
	 * 人员列表
	 * 
	 * @param companyID
	 * @return
	 */
	public static String getStuffsList(String companyID) {
		String strid = null;
		try {
			// Calls api/Meeting/GetUserList with the encoded companyID as its only parameter.
			strid = IP + "api/Meeting/GetUserList?companyID="
					+ URLEncoder.encode(companyID, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strid;
	}

	/**
	 * 获取入仓记录
	 * 
	 * @param companyID
	 * @param pageSize
	 * @param pageIndex
	 * @param search
	 * @return
	 */
	public static String getInListUrl(String companyID, int pageSize,
			int pageIndex, String search) {
		String inListUrl = null;
		try {
			// Same paging and search layout as getOutListUrl and getCheckOutListUrl, without the
			// userid parameter that getStockListUrl adds.
			inListUrl = IP + "api/Store/GetInStorageList?companyID="
					+ URLEncoder.encode(companyID, "utf-8") + "&pageSize="
					+ pageSize + "&pageIndex=" + pageIndex + "&search="
					+ URLEncoder.encode(search, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return inListUrl;

	}

	/**
	 * 获取出仓记录
	 * 
	 * @param companyID
	 * @param pageSize
	 * @param pageIndex
	 * @param search
	 * @return
	 */
	public static String getOutListUrl(String companyID, int pageSize,
			int pageIndex, String search) {
		String OutListUrl = null;
		try {
			OutListUrl = IP + "api/Store/GetOutStorageList?companyID="
					+ URLEncoder.encode(companyID, "utf-8") + "&pageSize="
					+ pageSize + "&pageIndex=" + pageIndex + "&search="
					+ URLEncoder.encode(search, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return OutListUrl;
	}

	/**
	 * 盘点
	 * 
	 * @param companyID
	 * @param pageSize
	 * @param pageIndex
	 * @param search
	 * @return
	 */
	public static String getCheckOutListUrl(String companyID, int pageSize,
			int pageIndex, String search) {
		String CheckOutListUrl = null;
		try {
			CheckOutListUrl = IP + "api/Store/GetStockCheckList?companyID="
					+ URLEncoder.encode(companyID, "utf-8") + "&pageSize="
					+ pageSize + "&pageIndex=" + pageIndex + "&search="
					+ URLEncoder.encode(search, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return CheckOutListUrl;
	}

	/**
	 * 入库基础信息
	 * 
	 * @param companyID
	 * @return
	 */
	public static String getInStockInfo(String companyID) {
		String InStockInfo = null;
		try {
			// Shares its path with postInStock; this form adds companyID as a query string.
			InStockInfo = IP + "api/Store/InStock?companyID="
					+ URLEncoder.encode(companyID, "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return InStockInfo;
	}
	/**
	 * 获取权限列表
	 * @param userId
	 * @return
	 */
    public  static String  getAuthorityList(String userId){
		String authorityList = null;
		try {
    	   // userId is encoded and sent as the userID parameter.
    	   authorityList = IP + "api/Message/GetAuthorityList?userID="+URLEncoder.encode(userId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return authorityList;
    	
    }
    /**
     * 获取电话号码
     */
    public static String getUserPhoneList(String userphoneName) {
    	String userPhoneList = null;
    	try {
    		// The argument is encoded and sent as the AuthorityIDs query value.
    		userPhoneList = IP + "api/Message/GetUserPhoneList?AuthorityIDs="+URLEncoder.encode(userphoneName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return userPhoneList;
	}
    /**
     * 入仓
     * @return
     */
    public static String postInStock(){
    	// No query string is added, so any data must travel separately, such as in a POST body.
    	String postInStock=IP+"api/Store/InStock";
        return postInStock;
    	
    }
    /**
     * 通知-网络请求
     * @return
     */
    public static String postMeetingNotice(){
    	// Fixed endpoint with no query; the notice content must be sent in the request itself.
    	String postMeetingNotice=IP+"api/Meeting/SendMeetingNotice";
        return postMeetingNotice;
    	
    }
    /**
     * 出仓
     * @return
     */
    public static String postOutStock(){
    	// Fixed endpoint with no query, the counterpart of getOutListUrl's record list.
    	String postOutStock=IP+"api/Store/OutStock";
        return postOutStock;
    	

    }
    public static String postCheckOut(){
    	// Stock-check submission endpoint, matching the StockCheck list read by
    	// getCheckOutListUrl.
    	String postCheckOut=IP+"api/Store/StockCheck";
    	return postCheckOut;
    }
	/**
	 * 网络请求-发送消息
	 */
     public static String postSendMessage(){
    	 // Fixed endpoint with no query; the message data goes in the request itself.
    	 String postSendMessage=IP+"api/Message/SendMessage";
    	 return postSendMessage;
     }
     
     
     //###################################考勤的网络请求###########################
     /**
      * @return 网络请求-考勤（打卡类）
      */
     public static String postCheckAttendance(){
    	 // Fixed endpoint for changing attendance status; the data goes in the request itself.
    	 String postCheckAttendance=IP+"api/KaoQin/ModifyKaoQinStatus";
    	 return postCheckAttendance;
     }
      /**
       * 网络请求-考勤（申请类）
       * @return
       */
     public static String postShenQing(){
    	 // Fixed endpoint for adding an attendance application.
    	 String postShenQing=IP+"api/KaoQin/AddApply";
    	 return postShenQing;
     }
     /**
      * 
      * @param useId   --------用户id
      * @param typename   ---------申请类型
      * @param pageSize    ----------一页中记录的条数
      * @param pageIndex   ----------第几页
      * @return
      */
     public static String getPostList(int useId,String typename,int pageSize,int pageIndex){
    	 // typename is appended as is, without URLEncoder; useId 7, typename A, pageSize 10 and
    	 // pageIndex 1 give ...?userID=7&typeName=A&pageSize=10&pageIndex=1.
    	 String strPostList=IP+"api/KaoQin/GetMyApplyList?userID="+useId+"&typeName="+typename+"&pageSize="+pageSize+"&pageIndex="+pageIndex;
    	 return strPostList;
     }
     /**
      * 
      * @param useId  -------------用户id
      * @param typename  --------------申请类型
      * @param pageSize  -----------一页中记录的数量
      * @param pageIndex  -----------第几页
      * @return
      */
     public static String getShenPiList(int useId, String typename,
			int pageSize, int pageIndex) {
    	 // Same unencoded layout as getPostList, on the approval-list endpoint.
    	 String strPostList=IP+"api/KaoQin/GetMyApprovalList?userID="+useId+"&typeName="+typename+"&pageSize="+pageSize+"&pageIndex="+pageIndex;
    	 return strPostList;
     }
     /**
      * 获取考勤的状态
      * @param useId  ----------用户id
      * @param kaoqinType --------考勤类型
      * @return
      */
    public static String getKaoQingState(int useId, String kaoqinType) {
    	// Both values are concatenated raw, with useId first and then kaoqinType.
    	String statusurl=IP+"api/KaoQin/GetKaoQinStatus?userID="+useId+"&kaoqinType="+kaoqinType;
		return statusurl;
	}
    /**
     * @return 聊天token请求地址
     */
    public static String getTokenUrl(){
    	// Fixed address on its own host, independent of IP and with no port given.
    	String getTokenUrl = "http://203.0.113.30/chat/token.php";
		return getTokenUrl ;
    }
    /**
     * 
     * @return 获取员工列表
     */
    public static String getEmployeeListUrl(){
    	// Uses a different host from IP, on the same port 8082.
    	String getEmployeeListUrl = "http://203.0.113.20:8082/api/Employee/GetEmployeeList";
    	return getEmployeeListUrl ;
    }
    public static String getAllFriendsUrl(){
    	// Same host and port as getEmployeeListUrl.
    	String getAllFriendsUrl = "http://203.0.113.20:8082/api/friends";
    	return getAllFriendsUrl ;
    }
    
    //获取个人信息
     public static String getEmployeeInfoUrl(){
		// Same host as the other Employee endpoints above.
		return "http://203.0.113.20:8082/api/Employee/GetEmployeeInfo";
    	
    }
     //获取公司信息
     public static  String getConpanyInfo(String conpanyId){
    	 String strid = null;
			try {
				// Built on IP, unlike the neighbouring Employee addresses, which hard-code a
				// different host.
				strid = IP + "api/Employee/GetCompanyInfo?companyID="+URLEncoder.encode(conpanyId, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return strid;
    }
}
