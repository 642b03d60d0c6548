/*
 * Offers two weather lookups that share the name getWeather. The one-argument form reads a fixed
 * external URL through requestJson with retryOnFail off and always returns a WeatherReport, which
 * is empty when no JSON arrives. The form taking bid builds its URL from the base URL, sends bid
 * as a GET parameter through request, and returns null when no JSON arrives.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.WeatherDetail;
import cn.com.calvevan.anhuilvyou.data.WeatherReport;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WeatherApi extends ApiClient {

	protected static String getWeatherUrl(Context context) {
		// The address is fixed and ignores context, while every other URL here starts from
		// getBaseUrl.
		return "http://m.weather.com.cn/data/101220101.html";
	}

	/**
	 * Never returns null. If no JSON arrives, an empty WeatherReport is returned instead.
	 */
	public static WeatherReport getWeather(Context context) {
		UploadParams up = new UploadParams();
		// Clears retryOnFail in the options handed to requestJson for this fetch.
		up.retryOnFail = false;
		JSONObject result = requestJson(context, getWeatherUrl(context), null,
				HttpMethod.HTTP_GET, up);

		if (result != null) {
			return new WeatherReport(result);
		}

		return new WeatherReport();
	}

	static String getBaseWeatherUrl(Context context){
		return new StringBuilder(getBaseUrl(context)).append("bases/getWeather").toString();
	}
	
	/**
	 * Unlike the overload without bid, this one can return null.
	 */
	public static WeatherDetail getWeather(Context context, String bid) {
		WeatherDetail weatherInfo = null;
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("bid", bid));
		String url = getBaseWeatherUrl(context);
		JSONObject data = request(context, url, param, HttpMethod.HTTP_GET, null);
		if (data != null) {
			weatherInfo = new WeatherDetail();
			weatherInfo.parseJson(data);
		}
		return weatherInfo;
	}
}
