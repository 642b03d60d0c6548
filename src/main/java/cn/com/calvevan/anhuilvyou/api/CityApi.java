/*
 * Fetches the city list with a GET that sends no parameters to a URL built from the base URL, then
 * parses the JSON into a list of City entries, or returns null when no JSON comes back.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.City;
import cn.com.calvevan.anhuilvyou.data.base.DataList;

import org.json.JSONObject;

public class CityApi extends ApiClient {

	static String getCityUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("cities/getCity")
				.toString();
	}

	public static DataList<City> getCities(Context context) {
		JSONObject result = requestJson(context, getCityUrl(context), null,
				HttpMethod.HTTP_GET, null);
		DataList<City> info = null;
		if (result != null) {
			info = new DataList<City>(City.class);
			info.setPageSize(1);
			info.parseJson(result);

		}

		return info;
	}
}
