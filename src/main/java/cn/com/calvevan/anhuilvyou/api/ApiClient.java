/*
 * Sends HTTP requests through HttpURLConnection and returns the bodies as strings or JSON; it also
 * downloads files and fetches avatars. request and requestJson both call fetch. fetch retries send
 * as UploadParams allows and turns a run of failures into null. send builds the query with encode
 * and puts it on the URL for GET or writes it as the body otherwise; file posts are instead
 * streamed as multipart by writeMultipart. Only status 200 counts as success. debug is a static
 * flag shared by all callers, and it only controls logging of response bodies.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.calvevan.wuhulvyou.R;
import com.common.download.json.JsonParser;
import com.common.util.Codec;
import com.framework.base.PrefsManager;
import com.framework.base.ResultListeners.ResultListener;
import com.framework.base.StreamSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有接口请求的基类：服务器地址、GET/POST/multipart请求、文件下载
 */
public class ApiClient {

	/**
	 * The same constant goes into the Content-Type header and into every part delimiter in
	 * writeMultipart, so the two always agree.
	 */
	private static final String BOUNDARY = "----AnhuiLvyouFormBoundary";

	private static boolean debug = false;

	public static void setDebug(boolean enabled) {
		debug = enabled;
	}

	/**
	 * 服务器地址取自设置main_server，其次backup_server，都没有时用默认地址；以"/"结尾
	 */
	static String getBaseUrl(Context context) {
		PrefsManager prefs = new PrefsManager(context);
		String server = prefs.getMainServer();
		if (TextUtils.isEmpty(server)) {
			server = prefs.getBackupServer();
		}
		if (TextUtils.isEmpty(server)) {
			server = context.getString(R.string.default_server);
		}
		// A stored server that lacks the trailing slash gains one, so callers can append relative
		// paths; a value already ending in "/" is returned as is.
		return server.endsWith("/") ? server : server + "/";
	}

	/**
	 * 返回整个响应的JSON对象；没有响应、响应为空或不是JSON时返回null
	 */
	static JSONObject request(Context context, String url, List<NameValuePair> params,
			HttpMethod method, UploadParams up) {
		return JsonParser.parseObject(fetch(url, params, method, up));
	}

	/**
	 * 同request，但空对象"{}"也作为结果返回
	 */
	static JSONObject requestJson(Context context, String url, List<NameValuePair> params,
			HttpMethod method, UploadParams up) {
		String body = fetch(url, params, method, up);
		try {
			// A null body means every attempt failed. A body that is not a JSON object makes the
			// constructor throw, and that is also returned as null.
			return body != null ? new JSONObject(body) : null;
		} catch (JSONException e) {
			return null;
		}
	}

	private static String fetch(String url, List<NameValuePair> params, HttpMethod method,
			UploadParams up) {
		if (up == null) {
			up = new UploadParams();
		}
		// Worked example: retryOnFail with maxRetries 2 gives 3 attempts, and without retryOnFail
		// there is 1. A maxRetries of -1 gives 0 attempts, so null comes back and no request is
		// sent.
		int attempts = up.retryOnFail ? 1 + up.maxRetries : 1;
		for (int i = 0; i < attempts; i++) {
			try {
				String body = send(url, params, method, up);
				if (debug) {
					Codec.log("ApiClient", url + " -> " + body);
				}
				return body;
			} catch (IOException e) {
				Codec.log("ApiClient", url + " failed: " + e);
			}
		}
		return null;
	}

	private static String send(String url, List<NameValuePair> params, HttpMethod method,
			UploadParams up) throws IOException {
		String query = encode(params);
		if (method == HttpMethod.HTTP_GET && query.length() > 0) {
			// Example: "a/list?x=1" with query "p=2" becomes "a/list?x=1&p=2", and "a/list"
			// becomes "a/list?p=2".
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// The values are milliseconds; passing either limit throws SocketTimeoutException,
			// which counts as a failed attempt.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Connection", up.keepAlive ? "Keep-Alive" : "close");
			if (up.gzip) {
				conn.setRequestProperty("Accept-Encoding", "gzip");
			}
			// Multipart needs both HTTP_POST_FILE and up.multipart. HTTP_POST_FILE without
			// multipart takes the form-encoded branch and sends no file.
			if (method == HttpMethod.HTTP_POST_FILE && up.multipart) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				writeMultipart(conn.getOutputStream(), params, up);
			} else if (method != HttpMethod.HTTP_GET) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// The body must be written and closed before getResponseCode, which sends the
				// request and waits for the reply.
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// Any other status, 201 and 204 included, fails this attempt.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// copy reports failure by returning false. Turning that into an IOException lets fetch
			// retry it like any network error.
			if (!StreamSource.copy(in, body)) {
				throw new IOException("read failed");
			}
			// Decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(List<NameValuePair> params) throws IOException {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				// A pair with a null value is left out entirely, so no bare "name=" is sent for
				// it.
				if (pair.getValue() == null) {
					continue;
				}
				if (builder.length() > 0) {
					builder.append('&');
				}
				// Example: name "q" with value "a b&c" becomes q=a+b%26c.
				builder.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		return builder.toString();
	}

	private static void writeMultipart(OutputStream out, List<NameValuePair> params, UploadParams up)
			throws IOException {
		StringBuilder text = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (pair.getValue() != null) {
					// Text values are written without encoding. Each part is a delimiter line, its
					// header, a blank line, the value and CRLF.
					text.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"")
							.append(pair.getName()).append("\"\r\n\r\n").append(pair.getValue()).append("\r\n");
				}
			}
		}
		File file = new File(up.filePath);
		text.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"")
				.append(up.fileFieldName).append("\"; filename=\"").append(file.getName())
				.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		out.write(text.toString().getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// The file bytes end with CRLF, then the delimiter followed by "--" closes the form;
		// closing out below finishes the body before send reads the status.
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	/**
	 * 下载url到path，成功返回path，失败返回null。开始时回调onSuccess，进度每前进step个百分点回调onProgress，
	 * 失败回调onFailure；回调都投递到handler（为null时直接调用）
	 */
	public static String download(Context context, String url, String path, Handler handler,
			ResultListener listener, int step) {
		File file = new File(path);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				// With no Content-Length this is -1. percent then stays 0, so no progress
				// callbacks are sent.
				int length = conn.getContentLength();
				// The start callback is posted only after a 200 reply. A failed connection
				// therefore reports only the failure.
				post(handler, new CallbackStringRunnable(listener, url));
				File dir = file.getParentFile();
				if (dir != null) {
					dir.mkdirs();
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[4096];
					long total = 0;
					int n, reported = 0;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						total += n;
						// Worked example: length 1000 and step 10. After 250 bytes percent is 25,
						// and 25-0 is at least 10, so 25 is reported; the next report needs 35 or
						// more. A step of 0 or below counts as 1.
						int percent = length > 0 ? (int) (total * 100 / length) : 0;
						if (percent - reported >= Math.max(step, 1)) {
							reported = percent;
							post(handler, new CallbackStringIntRunnable(listener, url, percent));
						}
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			return path;
		} catch (IOException e) {
			// The partial file is removed. A failure after the start callback means the listener
			// gets both the start and the failure.
			file.delete();
			post(handler, new CallbackErrorRunnable(listener, e.toString()));
			return null;
		}
	}

	/**
	 * With no handler, callbacks run on the downloading thread itself.
	 */
	private static void post(Handler handler, Runnable runnable) {
		if (handler != null) {
			handler.post(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * 同步下载头像url到localPath，成功返回localPath，失败返回null
	 */
	public static String updateAvatar(String url, String localPath) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// localPath is returned only for status 200 together with a successful saveTo. Any
				// other status gives null without reading the body.
				return conn.getResponseCode() == HttpURLConnection.HTTP_OK
						&& new StreamSource(conn.getInputStream()).saveTo(localPath) ? localPath : null;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
