/*
 * Supplies the search screen. Two parameterless GETs load all cities and all categories, and a
 * paged GET on bases/search returns CommonSummary entries filtered by the optional city, category
 * and keyword. Each method returns null when request returns null; otherwise it returns a DataList
 * with a fixed page size set before parsing.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.Category;
import cn.com.calvevan.anhuilvyou.data.City;
import cn.com.calvevan.anhuilvyou.data.CommonSummary;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SearchApi extends ApiClient {
	
	//获取所有城市
	static String getAllCityUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("cities/getAllcity");
		return builder.toString();
	}
	
	//获取所有分类信息
	static String getAllTypeUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("basetypes/getAlltype");
		return builder.toString();
	}
	
	//搜索页面
	static String getSearchUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("bases/search");
		return builder.toString();
	}
	
	public static DataList<City> getAllCities(Context context){
		DataList<City> cityList = null;
		
		String url = getAllCityUrl(context);
		
		JSONObject json = request(context, url, null, HttpMethod.HTTP_GET, null);
		
		if (json != null) {
			cityList = new DataList<City>(City.class);
			// The city list gets a fixed page size of 1.
			cityList.setPageSize(1);
			cityList.parseJson(json);
		}
		
		return cityList;
	}
	
	public static DataList<Category> getAllTypes(Context context){
		DataList<Category> typeList = null;
		
		String url = getAllTypeUrl(context);
		
		JSONObject json = request(context, url, null, HttpMethod.HTTP_GET, null);
		
		if (json != null) {
			typeList = new DataList<Category>(Category.class);
			// Same fixed page size of 20 as getCategories in BaseApi, though here no type id is
			// sent.
			typeList.setPageSize(20);
			typeList.parseJson(json);
		}
		
		return typeList;
	}
	
	/**
	 * Unlike the list APIs that send the category as type, this one sends it as typeid. Each of
	 * cityid, typeid and keyword is left out when null or empty, so with all three empty only page
	 * and limit are sent.
	 */
	public static DataList<Summary> getSearchResults(Context context, String cityId, String typeId, String keyword, int pageNo, int pageSize){
		DataList<Summary> summaries = null;
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(cityId)) {
			parameters.add(new BasicNameValuePair("cityid", cityId));
		}
		if (!TextUtils.isEmpty(typeId)) {
			parameters.add(new BasicNameValuePair("typeid", typeId));
		}
		if (!TextUtils.isEmpty(keyword)) {
			parameters.add(new BasicNameValuePair("keyword", keyword));
		}
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		
		String url = getSearchUrl(context);
		
		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		
		if (json != null) {
			// Parsed as in getSummaries in BaseApi: CommonSummary entries with a fixed page size
			// of 9.
			summaries = new DataList<Summary>(CommonSummary.class);
			summaries.setPageSize(9);
			summaries.parseJson(json);
		}
		
		return summaries;
	}
}
