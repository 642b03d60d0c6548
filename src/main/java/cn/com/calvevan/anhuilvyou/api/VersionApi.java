/*
 * Asks the versions endpoint for app version data with a GET carrying a single type parameter, and
 * parses the JSON into AppProperties, returning null when no JSON is received.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.AppProperties;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VersionApi extends ApiClient {

	static String getVersionUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("verisons/getVerison")
				.toString();
	}

	public static AppProperties getVersion(Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The type value is the constant 2, sent as the string "2".
		params.add(new BasicNameValuePair("type", String.valueOf(2)));
		JSONObject result = requestJson(context, getVersionUrl(context), params,
				HttpMethod.HTTP_GET, null);
		AppProperties info = null;
		if (result != null) {
			info = new AppProperties();
			info.parseJson(result);
		}

		return info;
	}
}
