/*
 * Calls two impression endpoints. One is a parameterless GET whose reply, grouped by type, is
 * parsed into an ImpressionTypeListInfo. The other is a paged GET for a single type whose reply is
 * parsed into ImpressionSummary entries. Both return null when request returns null.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.ImpressionSummary;
import cn.com.calvevan.anhuilvyou.data.ImpressionTypeListInfo;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ImpressionApi extends ApiClient {

	//全省印象根据类型分组获取
	static String getAnhuiImpressionsUrl(Context context) {
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("impressions/anhui");
		return builder.toString();
	}
	
	//根据类型获取印象列表
	static String getImpressionListUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("impressions/getList");
		return builder.toString();
	}
	
	public static ImpressionTypeListInfo getAnhuiImpressions(Context context) {
		ImpressionTypeListInfo impressionTypeListInfo = null;

		String url = getAnhuiImpressionsUrl(context);

		// No query is needed, so null stands in for the parameter list.
		JSONObject json = request(context, url, null, HttpMethod.HTTP_GET, null);

		if (json != null) {
			impressionTypeListInfo = new ImpressionTypeListInfo();
			impressionTypeListInfo.parseJson(json);
		}

		return impressionTypeListInfo;
	}

	/**
	 * typeid is always sent, even if typeId is null or empty, together with page and limit. A
	 * fixed page size of 15 is set before parsing, whatever the pageSize argument was.
	 */
	public static DataList<Summary> getImpressionList(Context context, String typeId, int pageNo, int pageSize) {
		DataList<Summary> impressionList = null;

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("typeid", typeId));
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));

		String url = getImpressionListUrl(context);

		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);

		if (json != null) {
			impressionList = new DataList<Summary>(ImpressionSummary.class);
			impressionList.setPageSize(15);
			impressionList.parseJson(json);
		}

		return impressionList;
	}
}
