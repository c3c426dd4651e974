/*
 * Sends a Volley request as a hand-built multipart/form-data POST over HttpURLConnection, then
 * wraps the reply as an Apache HttpResponse that Volley can read. The request must be a
 * MultiPartStringRequest: its text fields are written first, then each file in chunks, then the
 * closing delimiter. The Volley request's method and body are not used; only its URL, timeout and
 * headers are.
 */
package com.renlavia.tool;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以 multipart/form-data 方式 POST 一个 MultiPartStringRequest 的文字和文件字段
 */
public class MultiPartStack implements HttpStack {
	/**
	 * Must not occur in any field value or file content, since the body is split into parts on
	 * this text.
	 */
	private static final String BOUNDARY = "----RenlaviaFormBoundary";

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
		// Any other request type throws ClassCastException here, so this stack can only serve
		// MultiPartStringRequest instances.
		MultiPartStringRequest multiPart = (MultiPartStringRequest) request;
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		connection.setConnectTimeout(request.getTimeoutMs());
		connection.setReadTimeout(request.getTimeoutMs());
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
		// Volley's additional headers are put in after the request's own, so they win on equal
		// names.
		headers.putAll(additionalHeaders);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			connection.addRequestProperty(header.getKey(), header.getValue());
		}
		// Set after the header loop so it replaces any Content-Type those headers set; the
		// boundary named here must match the delimiters written below.
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

		OutputStream out = connection.getOutputStream();
		for (Map.Entry<String, String> field : multiPart.getStringUploads().entrySet()) {
			// Each text part is delimiter, disposition line, blank line, value, CRLF; e.g. key uid
			// with value 7 gives --BOUNDARY, Content-Disposition: form-data; name="uid", an empty
			// line, then 7.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n" + field.getValue() + "\r\n")
					.getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> file : multiPart.getFileUploads().entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(file.getValue());
			byte[] buffer = new byte[4096];
			// Copies the file 4 KiB at a time, so a large file is never held in memory whole.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// This CRLF ends the file data before the next delimiter line.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter carries two trailing dashes, which marks the last part of the
		// body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();

		// Reading the response code completes the upload and waits for the server's status.
		int code = connection.getResponseCode();
		BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), code, connection.getResponseMessage()));
		BasicHttpEntity entity = new BasicHttpEntity();
		// From status 400 up, getInputStream throws, so the error stream is read instead and
		// Volley still gets the error body.
		entity.setContent(code < 400 ? connection.getInputStream() : connection.getErrorStream());
		entity.setContentLength(connection.getContentLength());
		response.setEntity(entity);
		// The status line appears in the header map under a null key and is skipped; for a
		// repeated header only its first value is kept.
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			if (header.getKey() != null) {
				response.addHeader(header.getKey(), header.getValue().get(0));
			}
		}
		return response;
	}
}
