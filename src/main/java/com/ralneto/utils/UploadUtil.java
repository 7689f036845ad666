/*
 * Sends one multipart POST with a named JSON text part followed by a file part, then returns the
 * reply body as UTF-8 text. A non-200 status or any I/O error gives null.
 */
package com.ralneto.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 multipart/form-data 上传一个JSON字段和一个文件
 */
public class UploadUtil {
	/**
	 * The boundary text must not appear inside the JSON or the file bytes, because it marks where
	 * each part ends.
	 */
	private static final String BOUNDARY = "----DaSongUploadBoundary";
	private static final String LINE_END = "\r\n";

	/**
	 * @return 服务器的应答文本，失败时为null
	 */
	public static String uploadFile(String key, String json, File file, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// Each part starts with two dashes and the boundary, then its headers, a blank line
			// and its content.
			out.write(("--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END
					+ LINE_END + json + LINE_END).getBytes("utf-8"));
			out.write(("--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"" + LINE_END + "Content-Type: application/octet-stream" + LINE_END + LINE_END)
					.getBytes("utf-8"));
			InputStream in = new FileInputStream(file);
			// File bytes are copied to the request in chunks of up to 4096 bytes.
			copy(in, out);
			in.close();
			// The closing boundary has two trailing dashes, which mark the end of the form.
			out.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("utf-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			copy(conn.getInputStream(), answer);
			return answer.toString("utf-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 at the end of the stream; after a short read, only the n bytes actually
		// filled are written.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
