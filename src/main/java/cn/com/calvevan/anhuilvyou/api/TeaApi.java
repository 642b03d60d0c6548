/*
 * Fetches a paged tea list from teas/getTeaList and parses the entries as TeaSummary. cityid, type
 * and keyword are each added only when non-empty, while page and limit are always sent. A null
 * reply from request yields null.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.TeaSummary;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TeaApi extends ApiClient {

	static String getTeaListUrl(Context context) {
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("teas/getTeaList");
		return builder.toString();
	}
	
	public static DataList<Summary> getTeaList(Context context, String cityId, String typeId, String keyword, int pageNo, int pageSize) {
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
		String url = getTeaListUrl(context);
		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		if (json != null) {
			summaries = new DataList<Summary>(TeaSummary.class);
			// The fixed 26 is set before parseJson and is separate from the pageSize sent as
			// limit.
			summaries.setPageSize(26);
			summaries.parseJson(json);
		}
		return summaries;
	}
}
