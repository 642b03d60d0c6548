/*
 * Fetches a paged sport list from sports/getSportList and parses the entries as SportSummary.
 * cityid, type and keyword are each added only when non-empty, while page and limit are always
 * sent. A null reply from request yields null.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.SportSummary;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SportApi extends ApiClient {

	static String getSportListUrl(Context context) {
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("sports/getSportList");
		return builder.toString();
	}
	
	public static DataList<Summary> getSportList(Context context, String cityId, String typeId, String keyword, int pageNo, int pageSize) {
		DataList<Summary> summaries = null;
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(cityId)) {
			parameters.add(new BasicNameValuePair("cityid", cityId));
		}
		// The category goes out under the key type, not typeid as in the search call.
		if (!TextUtils.isEmpty(typeId)) {
			parameters.add(new BasicNameValuePair("type", typeId));
		}
		if (!TextUtils.isEmpty(keyword)) {
			parameters.add(new BasicNameValuePair("keyword", keyword));
		}
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		String url = getSportListUrl(context);
		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		if (json != null) {
			summaries = new DataList<Summary>(SportSummary.class);
			// The fixed 26 is set before parseJson and is separate from the pageSize sent as
			// limit.
			summaries.setPageSize(26);
			summaries.parseJson(json);
		}
		return summaries;
	}
}
