/*
 * Fetches a paged route list from routes/getRouteList and parses the entries as RouteSummary.
 * cityid, type and keyword are each added only when non-empty, while page and limit are always
 * sent. A null reply from request yields null.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.RouteSummary;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RouteApi extends ApiClient {

	//获取路线列表
	static String getRouteListUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("routes/getRouteList");
		return builder.toString();
	}

	public static DataList<Summary> getRouteList(Context context, String cityId, String typeIds, String keyword, int pageNo, int pageSize){
		DataList<Summary> summaries = null;
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(cityId)) {
			parameters.add(new BasicNameValuePair("cityid", cityId));
		}
		// typeIds is sent as one string under the key type, with no splitting or joining done
		// here.
		if (!TextUtils.isEmpty(typeIds)) {
			parameters.add(new BasicNameValuePair("type", typeIds));
		}
		if (!TextUtils.isEmpty(keyword)) {
			parameters.add(new BasicNameValuePair("keyword", keyword));
		}
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		String url = getRouteListUrl(context);
		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		if (json != null) {
			summaries = new DataList<Summary>(RouteSummary.class);
			// The fixed 8 is set before parseJson and is separate from the pageSize sent as limit.
			summaries.setPageSize(8);
			summaries.parseJson(json);
		}
		return summaries;
	}
}
