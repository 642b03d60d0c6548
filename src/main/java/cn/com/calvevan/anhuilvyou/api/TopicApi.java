/*
 * Fetches the topic list for one city: the endpoint URL is the base URL plus a fixed path, the
 * city id goes as a GET parameter, and a non-null JSON reply is parsed into a DataList of
 * TopicSummary items.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.TopicSummary;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TopicApi extends ApiClient {

	static String getTopicUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("topics/getTopic").toString();
	}

	/*
	 * 获取专题列表
	 * 
	 * @param cityid: 城市id
	 */
	public static DataList<Summary> getTopics(Context context, String cityid) {
		DataList<Summary> result = null;
		String url = getTopicUrl(context);
		List<NameValuePair> bodys = new ArrayList<NameValuePair>();
		bodys.add(new BasicNameValuePair("cityid", cityid));
		// A null reply leaves result null, so callers get null rather than an empty list.
		JSONObject data = request(context, url, bodys, HttpMethod.HTTP_GET, null);
		if (data != null) {
			result = new DataList<Summary>(TopicSummary.class);
			result.setPageSize(2);
			result.parseJson(data);
		}
		return result;
	}
}
