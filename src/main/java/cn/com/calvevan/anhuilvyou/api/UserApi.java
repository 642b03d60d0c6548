package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.AccountInfo;
import cn.com.calvevan.anhuilvyou.data.Collection;
import cn.com.calvevan.anhuilvyou.data.MessageSummary;
import cn.com.calvevan.anhuilvyou.data.MyComment;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Static calls to the user endpoints. Each one returns null when requestJson yields no JSON, so
 * callers must check for null before use.
 */
public class UserApi extends ApiClient {

	/**
	 * Each URL is the base URL from getBaseUrl with a fixed path appended, so the base must end in
	 * a separator.
	 */
	static String getAddSignUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("signs/addSign")
				.toString();
	}

	static String getUserInfoUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("users/userInfo")
				.toString();
	}

	static String getCommentListUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("comments/getCommentList")
				.toString();
	}

	static String getCollectionListUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("collets/getColletList")
				.toString();
	}
	
	static String getMessageListUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("messages/getMessageList")
				.toString();
	}

	public static Result addSign(Context context, String userId, String token) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("token", token));
		JSONObject result = requestJson(context, getAddSignUrl(context), params,
				HttpMethod.HTTP_GET, null);

		// Stays null unless a JSON body came back; an empty object still produces a Result.
		Result ret = null;
		if (result != null) {
			ret = new Result();
			ret.parseJson(result);
		}

		return ret;
	}

	public static AccountInfo getUserInfo(Context context, String userId,
			String token) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("token", token));
		JSONObject result = requestJson(context, getUserInfoUrl(context), params,
				HttpMethod.HTTP_GET, null);

		AccountInfo info = null;
		if (result != null) {
			info = new AccountInfo();
			info.parseJson(result);
		}

		return info;
	}

	/**
	 * The page and limit values are sent as decimal strings with no range check here.
	 */
	public static DataList<Summary> getComments(Context context, String userId,
			String token, int page, int limit) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		JSONObject result = requestJson(context, getCommentListUrl(context), params,
				HttpMethod.HTTP_GET, null);

		DataList<Summary> info = null;
		if (result != null) {
			// MyComment is passed as the element class, so parsed items are MyComment even though
			// the list is typed as Summary.
			info = new DataList<Summary>(MyComment.class);
			// The page size is set before parseJson, so it is in place while the body is parsed.
			info.setPageSize(17);
			info.parseJson(result);
		}

		return info;
	}
	
	public static DataList<Summary> getCollections(Context context,
			String userId, String token, int page, int limit) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		JSONObject result = requestJson(context, getCollectionListUrl(context), params,
				HttpMethod.HTTP_GET, null);

		DataList<Summary> info = null;
		if (result != null) {
			info = new DataList<Summary>(Collection.class);
			info.setPageSize(18);
			info.parseJson(result);
		}

		return info;
	}
	
	/**
	 * Unlike the other user calls, this one sends no userid or token, only the paging values.
	 */
	public static DataList<Summary> getMessages(Context context,
			int page, int limit) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		JSONObject result = requestJson(context, getMessageListUrl(context), params,
				HttpMethod.HTTP_GET, null);

		DataList<Summary> info = null;
		if (result != null) {
			// Items are parsed as MessageSummary and are returned through the Summary type.
			info = new DataList<Summary>(MessageSummary.class);
			info.setPageSize(19);
			info.parseJson(result);
		}

		return info;
	}
}
