/*
 * Fetches a paged list from comms/getCommlist with type:2 fixed in the path and parses the entries
 * as RouteSummary. cityid, type and keyword are each added only when non-empty, while page and
 * limit are always sent. A null reply from request yields null.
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

public class CommList2Api extends ApiClient {

	static String getCommList2Url(Context context) {
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("comms/getCommlist/type:2");
		return builder.toString();
	}
	
	public static DataList<Summary> getCommList2(Context context, String cityId, String typeId, String keyword, int pageNo, int pageSize) {
		DataList<Summary> summaries = null;
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(cityId)) {
			parameters.add(new BasicNameValuePair("cityid", cityId));
		}
		if (!TextUtils.isEmpty(typeId)) {
			// typeId goes out as a query parameter that is also named type, alongside the type:2
			// segment already in the path.
			parameters.add(new BasicNameValuePair("type", typeId));
		}
		if (!TextUtils.isEmpty(keyword)) {
			parameters.add(new BasicNameValuePair("keyword", keyword));
		}
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		String url = getCommList2Url(context);
		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		if (json != null) {
			summaries = new DataList<Summary>(RouteSummary.class);
			// The fixed 8 is set on the list before parseJson and is separate from the pageSize
			// sent as limit.
			summaries.setPageSize(8);
			summaries.parseJson(json);
		}
		return summaries;
	}
}
