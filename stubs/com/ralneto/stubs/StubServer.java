/*
 * Serves every request through one handler. The query and any form or multipart body are merged
 * into one parameter map. Paths ending in .png or .jpg get image bytes, and all other paths go to
 * route. Its JSON answer is always sent with HTTP status 200; failures carry status false and a
 * message. The data lives only in memory, and each start call reloads the seed, so changes made by
 * one test are gone at the next start. Every handler method is synchronized on the single
 * instance, so requests are served one at a time.
 */
package com.ralneto.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Replacement for the app's servers (the OA, crowdfunding and course APIs at 203.0.113.x and the
 * mall's mobile/index.php), which can't be had here. It runs in-process on 127.0.0.1 and is reached
 * as an HTTP proxy (http.proxyHost/http.proxyPort), so it answers any host by path. It keeps its
 * data in memory, loaded from stubs/seed.json: each POST changes it and each GET answers from it.
 * The SMS gateway is stood in for by recording each verification code and printing it. Pictures
 * are small solid PNGs that it makes itself, or the files uploaded to it.
 */
public class StubServer implements HttpHandler {
	private static StubServer instance;
	private HttpServer http;
	private JSONObject data;
	private Map<String, String> smsCodes = new HashMap<String, String>();
	private Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 100;

	/** Starts the server once, loads the seed and points the JVM's HTTP proxy setting at it. */
	public static synchronized StubServer start() throws IOException {
		if (instance == null) {
			instance = new StubServer();
			instance.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			instance.http.createContext("/", instance);
			instance.http.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.http.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		instance.reset();
		return instance;
	}

	/** Reloads the seed data. */
	public synchronized void reset() {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), "utf-8"));
		} catch (Exception e) {
			throw new IllegalStateException("stubs/seed.json", e);
		}
		smsCodes.clear();
		files.clear();
	}

	/** The SMS gateway's inbox: the last code sent to this number. */
	public synchronized String getSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
		byte[] body = read(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
		} else {
			p.putAll(parse(new String(body, "utf-8")));
		}
		try {
			if (path.endsWith(".png") || path.endsWith(".jpg")) {
				send(ex, "image/png", image(path));
			} else {
				send(ex, "application/json; charset=utf-8", route(path, p).toString().getBytes("utf-8"));
			}
		} catch (JSONException e) {
			send(ex, "application/json; charset=utf-8", fail("请求有误").toString().getBytes("utf-8"));
		}
	}

	private Object route(String path, Map<String, String> p) throws JSONException {
		if (path.endsWith("/mobile/index.php")) {
			return mall(p);
		}
		String api = path.substring(path.indexOf("/api/") + 1);
		if (api.startsWith("api/Store/GetStockInfo/")) {
			JSONObject goods = find(data.getJSONArray("stock"), "Id", api.substring(api.lastIndexOf('/') + 1));
			return goods == null ? fail("商品不存在") : ok(withPermissions(goods, p.get("userid")));
		}
		switch (api) {
		case "api/Employee/GetEmployeeInfo": {
			JSONObject user = find(data.getJSONArray("users"), "UserName", p.get("UserName"));
			if (user == null || !user.getString("PassWord").equals(p.get("PassWord"))) {
				return fail("用户名或密码错误");
			}
			JSONObject answer = new JSONObject(user.toString());
			answer.remove("PassWord");
			return ok(answer);
		}
		case "api/KaoQin/GetUserList":
		case "api/Task/GetUserList": {
			JSONArray persons = new JSONArray();
			JSONArray users = data.getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				if (u.getString("MenDianId").equals(p.get("companyID"))) {
					persons.put(new JSONObject().put("ID", u.getString("Id")).put("Name", u.getString("UserName")));
				}
			}
			return ok(persons);
		}
		case "api/KaoQin/AddApply":
			return addApply(p.containsKey("apply") ? toMap(new JSONObject(p.get("apply"))) : p);
		case "api/KaoQin/GetMyApplyList": {
			JSONArray mine = new JSONArray();
			JSONArray applies = data.getJSONArray("applies");
			for (int i = 0; i < applies.length(); i++) {
				JSONObject a = applies.getJSONObject(i);
				if (a.getString("UserName").equals(p.get("userID")) && a.getString("TypeName").equals(p.get("typeName"))) {
					mine.put(new JSONObject(a.toString()).put("UserName1", userName(a.getString("UserName")))
							.put("ShenPiRenName", userName(a.getString("ShenPiRen"))));
				}
			}
			return ok(page(mine, p));
		}
		case "api/Store/GetStockList": {
			JSONArray list = new JSONArray();
			JSONArray stock = data.getJSONArray("stock");
			String search = p.containsKey("search") ? p.get("search") : "";
			for (int i = 0; i < stock.length(); i++) {
				JSONObject g = stock.getJSONObject(i);
				if (g.getString("CompanyId").equals(p.get("companyID")) && g.getString("ProductName").contains(search)) {
					list.put(withPermissions(g, p.get("userid")));
				}
			}
			return ok(page(list, p));
		}
		case "api/Store/OutStock":
		case "api/Store/StockCheck": {
			boolean out = api.endsWith("OutStock");
			JSONObject goods = find(data.getJSONArray("stock"), "Id", p.get("Id"));
			JSONObject user = find(data.getJSONArray("users"), "Id", p.get("UserId"));
			int count = number(p.get("Count"));
			if (goods == null || user == null) {
				return fail("商品不存在");
			} else if (!user.getBoolean(out ? "HasOutPermission" : "HasCheckPermission")) {
				return fail("没有权限");
			} else if (count < 0 || out && count == 0) {
				return fail("数量有误");
			} else if (out && count > goods.getInt("Count")) {
				return fail("库存不足，当前库存" + goods.getInt("Count"));
			}
			goods.put("Count", out ? goods.getInt("Count") - count : count);
			goods.put("Note", p.get("Note"));
			return ok(withPermissions(goods, p.get("UserId")));
		}
		case "api/Meeting/GetSendedMeetingList":
			return ok(page(filter(data.getJSONArray("meetings"), "SendUserId", p.get("userID")), p));
		case "api/Task/GetTaskList": {
			String key = "Receive".equals(p.get("type")) ? "ReceiveUserId"
					: "Distribute".equals(p.get("type")) ? "DistributeUserId" : "SuperviseUserId";
			return ok(filter(data.getJSONArray("tasks"), key, p.get("userID")));
		}
		case "api/Task/AddTask":
			return addTask(p);
		case "api/Task/PostMyTask":
		case "api/Task/PostSupervise": {
			boolean report = api.endsWith("PostMyTask");
			JSONObject task = find(data.getJSONArray("tasks"), "Id", p.get("taskID"));
			if (task == null || !task.getString("Status").equals(report ? "未完成" : "已提交")) {
				return fail("任务状态有误");
			} else if (report && empty(p.get("taskReport"))) {
				return fail("汇报内容不能为空");
			}
			if (report) {
				task.put("Status", "已提交").put("TaskReport", p.get("taskReport"));
			} else {
				task.put("Status", "已完成").put("CompleteTime", now());
			}
			return ok(task);
		}
		case "api/User/GetProjectClass":
			return ok(data.getJSONArray("projectClasses"));
		case "api/User/AddProject": {
			String[] keys = { "loginName", "LengName", "seoName", "type", "address", "duration", "startTime", "target" };
			JSONObject project = new JSONObject().put("id", nextId++);
			for (String key : keys) {
				if (empty(p.get(key))) {
					return fail("项目信息不完整：" + key);
				}
				project.put(key, p.get(key));
			}
			data.getJSONArray("projects").put(project);
			return ok(new JSONObject().put("id", project.getInt("id")));
		}
		case "api/User/UpdateProjectWithImageByAndroid": {
			JSONObject json = new JSONObject(p.get("jsonData"));
			JSONObject project = find(data.getJSONArray("projects"), "id", json.getString("id"));
			if (project == null || !files.containsKey("file")) {
				return fail("项目不存在或没有Logo");
			}
			String logo = "/upload/project_" + json.getString("id") + ".jpg";
			files.put(logo, files.remove("file"));
			project.put("Logo", logo).put("MovieURL", json.getString("MovieURL")).put("jianjie", json.getString("jianjie"));
			return ok(project);
		}
		case "api/User/GetTopBanners":
			return ok(data.getJSONArray("banners"));
		case "api/User/GetProjects":
			return ok(data.getJSONArray("projects"));
		case "api/Course/GetAllCourses":
			return ok(data.getJSONArray("courseClasses"));
		case "api/Course/GetMyCourses": {
			JSONArray mine = new JSONArray();
			JSONArray ids = data.getJSONObject("myCourses").optJSONArray(String.valueOf(p.get("userName")));
			for (int i = 0; ids != null && i < ids.length(); i++) {
				mine.put(course(ids.getString(i)));
			}
			return ok(mine);
		}
		case "api/Course/GetCourseChapters": {
			JSONObject course = course(p.get("courseID"));
			return course == null ? fail("课程不存在") : ok(course.getJSONArray("Chapters"));
		}
		}
		return fail("未知的请求：" + path);
	}

	private JSONObject addApply(Map<String, String> a) throws JSONException {
		String[] keys = { "UserName", "ShenPiRen", "StartTime", "EndTime", "BackInfo", "TypeName" };
		JSONObject apply = new JSONObject().put("Id", nextId++).put("StateNow", "待审批");
		for (String key : keys) {
			if (empty(a.get(key))) {
				return fail("申请信息不完整");
			}
			apply.put(key, a.get(key));
		}
		if (userName(a.get("ShenPiRen")) == null) {
			return fail("审批人不存在");
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
			if (format.parse(a.get("EndTime")).before(format.parse(a.get("StartTime")))) {
				return fail("结束时间不能早于开始时间");
			}
		} catch (ParseException e) {
			return fail("日期格式有误");
		}
		data.getJSONArray("applies").put(apply);
		return ok(apply);
	}

	private JSONObject addTask(Map<String, String> p) throws JSONException {
		String[] keys = { "Title", "ContentStr", "DistributeUserId", "ReceiveUserId" };
		for (String key : keys) {
			if (empty(p.get(key))) {
				return fail("任务信息不完整");
			}
		}
		JSONObject task = new JSONObject().put("Id", String.valueOf(nextId++)).put("Title", p.get("Title"))
				.put("ContentStr", p.get("ContentStr")).put("Status", "未完成").put("DistributeTime", now())
				.put("CompleteTime", "").put("TaskReport", "");
		String[] roles = { "Distribute", "Receive", "Supervise" };
		for (String role : roles) {
			String id = p.get(role + "UserId");
			String name = empty(id) ? "" : userName(id);
			if (name == null) {
				return fail("人员不存在");
			}
			task.put(role + "UserId", empty(id) ? "" : id).put(role + "UserName", name);
		}
		data.getJSONArray("tasks").put(task);
		return ok(task);
	}

	private JSONObject mall(Map<String, String> p) throws JSONException {
		if ("send_modify_mobile".equals(p.get("op"))) {
			String mobile = p.get("mobile");
			if (mobile == null || !mobile.matches("[0-9]{11}")) {
				return new JSONObject().put("status", false).put("message", "手机号有误");
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			smsCodes.put(mobile, code);
			System.out.println("SMS to " + mobile + ": 验证码 " + code);
			return new JSONObject().put("status", true);
		}
		if ("register".equals(p.get("op"))) {
			String error = null;
			if (!String.valueOf(p.get("code")).equals(smsCodes.get(p.get("mobile")))) {
				error = "验证码错误";
			} else if (empty(p.get("username")) || find(data.getJSONArray("mallUsers"), "username", p.get("username")) != null) {
				error = "用户名已存在";
			} else if (empty(p.get("password")) || !p.get("password").equals(p.get("password_confirm"))) {
				error = "两次输入的密码不一致";
			}
			if (error != null) {
				return new JSONObject().put("datas", new JSONObject().put("error", error));
			}
			data.getJSONArray("mallUsers").put(new JSONObject().put("username", p.get("username"))
					.put("password", p.get("password")).put("mobile", p.get("mobile")).put("email", p.get("email")));
			smsCodes.remove(p.get("mobile"));
			return new JSONObject().put("datas", new JSONObject().put("username", p.get("username")));
		}
		return fail("未知的请求");
	}

	private JSONObject withPermissions(JSONObject goods, String userId) throws JSONException {
		JSONObject user = find(data.getJSONArray("users"), "Id", userId);
		boolean out = user != null && user.getBoolean("HasOutPermission");
		boolean check = user != null && user.getBoolean("HasCheckPermission");
		return new JSONObject(goods.toString()).put("HasAddPermission", false).put("HasOutPermission", out)
				.put("HasCheckPermission", check);
	}

	private JSONObject course(String id) throws JSONException {
		JSONArray classes = data.getJSONArray("courseClasses");
		for (int i = 0; i < classes.length(); i++) {
			JSONObject course = find(classes.getJSONObject(i).getJSONArray("Courses"), "ID", id);
			if (course != null) {
				return course;
			}
		}
		return null;
	}

	private String userName(String id) throws JSONException {
		JSONObject user = find(data.getJSONArray("users"), "Id", id);
		return user == null ? null : user.getString("UserName");
	}

	private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString(key).equals(value)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONArray filter(JSONArray array, String key, String value) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString(key).equals(value)) {
				result.put(array.getJSONObject(i));
			}
		}
		return result;
	}

	private static JSONArray page(JSONArray list, Map<String, String> p) throws JSONException {
		int size = number(p.get("pageSize"));
		int from = (number(p.get("pageIndex")) - 1) * size;
		JSONArray result = new JSONArray();
		for (int i = Math.max(from, 0); i < from + size && i < list.length(); i++) {
			result.put(list.get(i));
		}
		return result;
	}

	private static Map<String, String> toMap(JSONObject object) throws JSONException {
		Map<String, String> map = new HashMap<String, String>();
		JSONArray names = object.names();
		for (int i = 0; names != null && i < names.length(); i++) {
			map.put(names.getString(i), object.getString(names.getString(i)));
		}
		return map;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static JSONObject ok(Object result) throws JSONException {
		return new JSONObject().put("status", true).put("result", result);
	}

	private static JSONObject fail(String message) {
		try {
			return new JSONObject().put("status", false).put("message", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private byte[] image(String path) throws IOException {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Text parts go into p; the file part is kept under "file". */
	private void multipart(byte[] body, String boundary, Map<String, String> p) throws IOException {
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			byte[] content = part.substring(head + 4, part.length() - 2).getBytes("ISO-8859-1");
			if (headers.contains("filename=")) {
				files.put("file", content);
			} else {
				p.put(name, new String(content, "utf-8"));
			}
		}
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
			}
		}
		return map;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, String type, byte[] answer) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, answer.length);
		OutputStream out = ex.getResponseBody();
		out.write(answer);
		out.close();
	}
}
