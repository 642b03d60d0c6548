/*
 * Builds each user endpoint URL by appending a path to getBaseUrl, sends form pairs, and parses
 * the returned JSON into a Result, AccountInfo, UserInfo or DataList. addSign, getUserInfo and the
 * three list calls go through requestJson with GET. Registration, login, logout and photo upload
 * go through request with POST, and the upload uses HTTP_POST_FILE with an UploadParams. Several
 * calls send a userid and token pair, while getMessages sends only paging values. Account calls
 * copy the submitted credentials or third-party id onto the parsed UserInfo.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.AccountInfo;
import cn.com.calvevan.anhuilvyou.data.Collection;
import cn.com.calvevan.anhuilvyou.data.MessageSummary;
import cn.com.calvevan.anhuilvyou.data.MyComment;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Static calls to the user endpoints. Each one returns null when the request yields no JSON, so
 * callers must check for null before use.
 */
public class UserApi extends ApiClient {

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

	/**
	 * Sends userid and token as GET parameters and wraps the reply in a Result; null means
	 * requestJson produced no JSON.
	 */
	public static Result addSign(Context context, String userId, String token) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("token", token));
		JSONObject result = requestJson(context, getAddSignUrl(context), params,
				HttpMethod.HTTP_GET, null);

		Result ret = null;
		if (result != null) {
			ret = new Result();
			ret.parseJson(result);
		}

		return ret;
	}

	/**
	 * Sends the same userid and token GET as addSign, but parses the reply into an AccountInfo.
	 */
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
	 * Requests one page of the user's comments; page and limit are sent as decimal strings, so
	 * page 2 with limit 10 goes out as "2" and "10".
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
			// Entries are built as MyComment while the list is declared over Summary, so callers
			// see them through the Summary type.
			info = new DataList<Summary>(MyComment.class);
			// The page size is set before parseJson runs, and each list call uses its own value:
			// 17 here, 18 for collections and 19 for messages.
			info.setPageSize(17);
			info.parseJson(result);
		}

		return info;
	}
	
	/**
	 * Mirrors getComments against the collets endpoint, building Collection entries instead.
	 */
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
	 * Unlike the other list calls, sends no userid or token, only page and limit.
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
			info = new DataList<Summary>(MessageSummary.class);
			info.setPageSize(19);
			info.parseJson(result);
		}

		return info;
	}
	
	static String getRegUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("users/reg").toString();
	}
	
	static String getThirdRegUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("users/thirdReg").toString();
	}
	
	static String getLoginUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("users/login").toString();
	}
	
	static String getLogoutUrl(Context context) {
		return new StringBuilder(getBaseUrl(context)).append("users/userLogout").toString();
	}
	
	static String getUpdatePhotoUrl(Context context) {
		// Only this path ends with a slash, so the upload URL is the base URL followed by
		// users/updatePhoto/.
		return new StringBuilder(getBaseUrl(context)).append("users/updatePhoto/").toString();
	}
	
	/*
	 * 注册
	 */
	public static UserInfo register(Context context, String username, String password, String nicheng,
			String name, String birthday, String email) {
		// Delegates with the fixed role id 3, which registerWithRole sends as the role_id field.
		return registerWithRole(context, 3, username, password, nicheng, name, birthday, email);
	}
	
	/*
	 * 根据userid取得用户信息
	 * 
	 * @param userid: 第三方userid
	 */
	public static UserInfo registerThirdParty(Context context, String userid) {
		UserInfo result = null;
		String url = getThirdRegUrl(context);
		List<NameValuePair> bodys = new ArrayList<NameValuePair>();
		bodys.add(new BasicNameValuePair("userid", userid));
		// Uses request with POST rather than requestJson; a null reply leaves result null.
		JSONObject data = request(context, url, bodys, HttpMethod.HTTP_POST, null);
		if (data != null) {
			result = new UserInfo();
			result.parseJson(data);
			// The third-party flag and id are set after parsing, so they always reflect the
			// argument rather than the response.
			result.setThirdParty(true);
			result.setThirdPartyId(userid);
		}
		return result;
	}

	/*
	 * 以指定角色注册，可选字段为空时不提交
	 */
	static UserInfo registerWithRole(Context context, int roleId, String username, String password, 
			String nicheng, String name, String birthday, String email) {
		UserInfo userInfo = null;
		String url = getRegUrl(context);
		List<NameValuePair> bodys = new ArrayList<NameValuePair>();
		// role_id, username and password are always sent, even when they are empty.
		bodys.add(new BasicNameValuePair("role_id", String.valueOf(roleId)));
		bodys.add(new BasicNameValuePair("username", username));
		bodys.add(new BasicNameValuePair("password", password));
		if (!TextUtils.isEmpty(nicheng)) {
			bodys.add(new BasicNameValuePair("nicheng", nicheng));
		}
		if (!TextUtils.isEmpty(name)) {
			bodys.add(new BasicNameValuePair("name", name));
		}
		if (!TextUtils.isEmpty(birthday)) {
			bodys.add(new BasicNameValuePair("birthday", birthday));
		}
		if (!TextUtils.isEmpty(email)) {
			bodys.add(new BasicNameValuePair("email", email));
		}
		JSONObject data = request(context, url, bodys, HttpMethod.HTTP_POST, null);
		if (data != null) {
			userInfo = new UserInfo();
			userInfo.parseJson(data);
			// These are set after parseJson, so the submitted username and password replace
			// anything parsing may have filled in, and the returned object holds the credentials
			// that were used.
			userInfo.setUserName(username);
			userInfo.setPassword(password);
		}
		return userInfo;
	}

	public static UserInfo login(Context context, String username, String password) {
		UserInfo result = null;
		String url = getLoginUrl(context);
		List<NameValuePair> bodys = new ArrayList<NameValuePair>();
		// The field names use the bracketed data[User][...] form, unlike the plain names used by
		// registration.
		bodys.add(new BasicNameValuePair("data[User][username]", username));
		bodys.add(new BasicNameValuePair("data[User][password]", password));
		JSONObject data = request(context, url, bodys, HttpMethod.HTTP_POST, null);
		if (data != null) {
			result = new UserInfo();
			result.parseJson(data);
			// As in registerWithRole, the credentials are stored on the result only after parsing,
			// so the arguments win.
			result.setUserName(username);
			result.setPassword(password);
		}
		return result;
	}
	
	/**
	 * Posts the same userid and token pair that the GET calls use, this time to the logout
	 * endpoint.
	 */
	public static Result logout(Context context, String userId, String token) {
		Result result = null;
		String url = getLogoutUrl(context);
		List<NameValuePair> bodys = new ArrayList<NameValuePair>();
		bodys.add(new BasicNameValuePair("userid", userId));
		bodys.add(new BasicNameValuePair("token", token));
		JSONObject data = request(context, url, bodys, HttpMethod.HTTP_POST, null);
		if (data != null) {
			result = new Result();
			result.parseJson(data);
		}
		return result;
	}
	
	/*
	 * 以multipart方式上传头像，文件字段名为"pic"
	 */
	public static Result uploadPhoto(Context context, String userId, String token,
			String imagePath) {
		Result result = null;
		List<NameValuePair> bodys = new ArrayList<NameValuePair>();
		// userid and token travel as ordinary form fields alongside the file.
		bodys.add(new BasicNameValuePair("userid", userId));
		bodys.add(new BasicNameValuePair("token", token));
		UploadParams uploadParams = new UploadParams();
		uploadParams.multipart = true;
		uploadParams.fileFieldName = "pic";
		uploadParams.filePath = imagePath;
		String url = getUpdatePhotoUrl(context);
		// HTTP_POST_FILE is the method that comes with uploadParams, which carries the multipart
		// flag and the image path.
		JSONObject data = request(context, url, bodys, HttpMethod.HTTP_POST_FILE, uploadParams);
		if (data != null) {
			result = new Result();
			result.parseJson(data);
		}
		return result;
	}
}
