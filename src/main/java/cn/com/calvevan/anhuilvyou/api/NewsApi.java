/*
 * Fetches news types and then the news list for a chosen type. getNewsTypes sends no parameters
 * and parses NewsType entries. getNewsList sends typeid, page and limit and parses NewsSummary
 * entries. A null reply from request gives a null list in both.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.NewsSummary;
import cn.com.calvevan.anhuilvyou.data.NewsType;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NewsApi extends ApiClient {

	//获取新闻类型列表
	static String getNewsTypeUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("newtypes/getType");
		return builder.toString();
	}
	
	//根据类型获取相应新闻列表
	static String getNewsListUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("news/getNewList");
		return builder.toString();
	}

	public static DataList<Summary> getNewsTypes(Context context){
		DataList<Summary> types = null;

		String url = getNewsTypeUrl(context);
		
		JSONObject json = request(context, url, null, HttpMethod.HTTP_GET, null);
		
		if (json != null) {
			types = new DataList<Summary>(NewsType.class);
			// A fixed page size of 16 is applied before parseJson.
			types.setPageSize(16);
			types.parseJson(json);
		}
		
		return types;
	}

	public static DataList<Summary> getNewsList(Context context, String typeId, int pageNo, int pageSize){
		DataList<Summary> newsList = null;

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("typeid", typeId));
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		
		String url = getNewsListUrl(context);
		
		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		
		if (json != null) {
			newsList = new DataList<Summary>(NewsSummary.class);
			// The fixed 4 is set before parsing and is unrelated to the pageSize sent as limit: a
			// caller passing pageSize 20 still gets a list whose page size is 4.
			newsList.setPageSize(4);
			newsList.parseJson(json);
		}
		
		return newsList;
	}
}
