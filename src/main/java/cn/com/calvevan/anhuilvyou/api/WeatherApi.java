package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.UserSettings;

import org.json.JSONObject;

public class WeatherApi extends ApiClient {

	protected static String getWeatherUrl(Context context) {
		return "http://m.weather.com.cn/data/101220101.html";
	}

	/**
	 * Never returns null. If no JSON arrives, an empty UserSettings is returned instead.
	 */
	public static UserSettings getWeather(Context context) {
		// Retry is turned off, so one failed request gives the empty result.
		UploadParams up = new UploadParams();
		up.retryOnFail = false;
		JSONObject result = requestJson(context, getWeatherUrl(context), null,
				HttpMethod.HTTP_GET, up);

		if (result != null) {
			return new UserSettings(result);
		}

		return new UserSettings();
	}
}
