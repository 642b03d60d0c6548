/*
 * Wraps the server endpoints for one scenic spot and its lists. Each public method builds
 * name–value parameters, joins a fixed path onto getBaseUrl(context) through a package-private URL
 * helper, sends them with the inherited request call, and parses any non-null JSON reply into a
 * data object. A null reply from request is passed straight back as null, so callers must check
 * for it. The four media list methods share getBaseCommonList and differ only in the type code,
 * the entry class and the fixed page size they set afterward. The upload method alone sends a
 * file, using HTTP_POST_FILE with UploadParams.
 */
package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.AudioInfo;
import cn.com.calvevan.anhuilvyou.data.Category;
import cn.com.calvevan.anhuilvyou.data.CommentListInfo;
import cn.com.calvevan.anhuilvyou.data.CommonDetail;
import cn.com.calvevan.anhuilvyou.data.CommonSummary;
import cn.com.calvevan.anhuilvyou.data.PhotoInfo;
import cn.com.calvevan.anhuilvyou.data.VideoInfo;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseApi extends ApiClient {

	//获取导航类型
	static String getNavTypeUrl(Context context){
		// Each URL helper appends a relative path with no leading slash, so the base URL must end
		// with its own separator for the two parts to join correctly.
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("basetypes/getNavtype");
		return builder.toString();
	}

	//获取景点列表
	static String getBaseListUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("bases/getBaseList");
		return builder.toString();
	}

	//获取景点详情
	static String getBaseInfoUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("bases/getBaseInfo");
		return builder.toString();
	}

	//获取景点评论
	static String getCommentInfoUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("comments/commentInfo");
		return builder.toString();
	}

	//景点添加评论
	static String getAddCommentUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("comments/addComment");
		return builder.toString();
	}

	//景点添加收藏
	static String getAddColletUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("collets/addCollet");
		return builder.toString();
	}

	//获取景点通用类型列表
	static String getBaseCommonListUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("basecommons/getBasecommonList");
		return builder.toString();
	}
	
	//景点手机上传图片
	static String getMobileUploadUrl(Context context){
		StringBuilder builder = new StringBuilder(getBaseUrl(context));
		builder.append("basecommons/mobileUpload");
		return builder.toString();
	}

	/**
	 * Fetches the categories under one navigation type by sending navTypeId as typeid in a GET.
	 * Unlike the other list calls it takes no page arguments, and a fixed page size of 20 is set
	 * before parsing.
	 */
	public static DataList<Category> getCategories(Context context, String navTypeId){
		DataList<Category> categories = null;

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("typeid", navTypeId));

		String url = getNavTypeUrl(context);

		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		
		// When request returns null, categories stays null and is returned as is, rather than as
		// an empty list.
		if (json != null) {
			categories = new DataList<Category>(Category.class);
			categories.setPageSize(20);
			categories.parseJson(json);
		}
		
		return categories;
	}
	/**
	 * Lists spot summaries for a city and a navigation type, built as CommonSummary entries in a
	 * list typed as Summary. cityid and navid are always sent, even when empty, while a null or
	 * empty categId leaves typeid out of the query entirely.
	 */
	public static DataList<Summary> getSummaries(Context context, String cityId, String navTypeId, String categId, int pageNo, int pageSize){
		DataList<Summary> summaries = null;
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("cityid", cityId));
		parameters.add(new BasicNameValuePair("navid", navTypeId));
		if (!TextUtils.isEmpty(categId)) {
			parameters.add(new BasicNameValuePair("typeid", categId));
		}
		// page and limit come straight from the arguments: for example, pageNo 2 and pageSize 10
		// send page=2 and limit=10. The fixed 9 set below is stored on the list whatever pageSize
		// was.
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		
		String url = getBaseListUrl(context);
		
		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);

		if (json != null) {
			summaries = new DataList<Summary>(CommonSummary.class);
			summaries.setPageSize(9);
			summaries.parseJson(json);
		}
		
		return summaries;
	}

	/**
	 * Fetches one spot's detail by bid. The bid is handed to setBid only after parseJson, so that
	 * value is applied last.
	 */
	public static CommonDetail getBaseDetail(Context context, String bid){
		CommonDetail detail = null;
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("bid", bid));
		
		String url = getBaseInfoUrl(context);

		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		
		if (json != null) {
			detail = new CommonDetail();
			detail.parseJson(json);
			detail.setBid(bid);
		}
		
		return detail;
	}
	
	/**
	 * 获取景点评论
	 * @param context
	 * @param bid
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static CommentListInfo getComments(Context context, String bid, int pageNo, int pageSize){
		// Pages through one spot's comments with bid, page and limit in a GET. As in
		// getBaseDetail, setBid runs after parsing, and unlike the list methods no page size is
		// set.
		CommentListInfo commentListInfo = null;
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("bid", bid));
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		
		String url = getCommentInfoUrl(context);
		
		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);

		if (json != null) {
			commentListInfo = new CommentListInfo();
			commentListInfo.parseJson(json);
			commentListInfo.setBid(bid);
		}
		
		return commentListInfo;
	}
	
	/**
	 * 添加评论
	 * @param context
	 * @param userId
	 * @param token
	 * @param baseId
	 * @param score
	 * @param content
	 * @return
	 */
	public static Result addComment(Context context, String userId, String token, String baseId, int score, String content){
		// Posts a comment with the user's id and token, the spot's id, the score as a decimal
		// string and the content. score is not range-checked here, so a value of 7 goes out as
		// score=7. The reply becomes a generic Result, or null if request returned null.
		Result result = null;

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("userid", userId));
		parameters.add(new BasicNameValuePair("token", token));
		parameters.add(new BasicNameValuePair("baseid", baseId));
		parameters.add(new BasicNameValuePair("score", String.valueOf(score)));
		parameters.add(new BasicNameValuePair("content", content));
		
		String url = getAddCommentUrl(context);

		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_POST, null);
		
		if (json != null) {
			result = new Result();
			result.parseJson(json);
		}

		return result;
	}

	/**
	 * 添加收藏
	 * @param context
	 * @param userId
	 * @param token
	 * @param baseId
	 * @return
	 */
	public static Result addCollet(Context context, String userId, String token, String baseId){
		// Same POST shape as addComment, without score and content.
		Result result = null;
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("userid", userId));
		parameters.add(new BasicNameValuePair("token", token));
		parameters.add(new BasicNameValuePair("baseid", baseId));

		String url = getAddColletUrl(context);

		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_POST, null);
		
		if (json != null) {
			result = new Result();
			result.parseJson(json);
		}

		return result;
	}

	/**
	 * 获取景点通用类型列表
	 * @param context
	 * @param baseId
	 * @param type
	 * @param entryClass
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	static DataList<Summary> getBaseCommonList(Context context, String baseId, int type, Class<?> entryClass, int pageNo, int pageSize){
		// Shared by getPhotos, getGalleryPhotos, getAudios and getVideos, which pass type 1, 4, 2
		// and 3 respectively. entryClass tells DataList which class to build each entry as, and no
		// page size is set here; each caller sets it after the list has been parsed.
		DataList<Summary> summaries = null;

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("bid", baseId));
		parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
		parameters.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		parameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		
		String url = getBaseCommonListUrl(context);

		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_GET, null);
		
		if (json != null) {
			summaries = new DataList<Summary>(entryClass);
			summaries.parseJson(json);
		}
		
		return summaries;
	}

	/**
	 * 获取照片
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static DataList<Summary> getPhotos(Context context, String baseId, int pageNo, int pageSize){
		// Type 1 with PhotoInfo entries. Page size 11 is set after parseJson has already run, the
		// reverse of the order in getSummaries.
		DataList<Summary> photoList = getBaseCommonList(context, baseId, 1, PhotoInfo.class, pageNo, pageSize);
		if (photoList != null) {
			photoList.setPageSize(11);
		}
		
		return photoList;
	}
	
	/**
	 * 获取图库照片
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static DataList<Summary> getGalleryPhotos(Context context, String baseId, int pageNo, int pageSize){
		// Same as getPhotos, with PhotoInfo entries and page size 11, but with type 4.
		DataList<Summary> galleryPhotoList = getBaseCommonList(context, baseId, 4, PhotoInfo.class, pageNo, pageSize);
		if (galleryPhotoList != null) {
			galleryPhotoList.setPageSize(11);
		}
		
		return galleryPhotoList;
	}
	
	/**
	 * 获取音乐列表
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static DataList<Summary> getAudios(Context context, String baseId, int pageNo, int pageSize){
		// Type 2 with AudioInfo entries and page size 12.
		DataList<Summary> audioList = getBaseCommonList(context, baseId, 2, AudioInfo.class, pageNo, pageSize);
		if (audioList != null) {
			audioList.setPageSize(12);
		}
		
		return audioList;
	}
	
	/**
	 * 获取视频列表
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static DataList<Summary> getVideos(Context context, String baseId, int pageNo, int pageSize){
		// Type 3 with VideoInfo entries and page size 13.
		DataList<Summary> videoList = getBaseCommonList(context, baseId, 3, VideoInfo.class, pageNo, pageSize);
		if (videoList != null) {
			videoList.setPageSize(13);
		}
		
		return videoList;
	}
	
	/**
	 * 上传景点照片
	 * @param context
	 * @param userId
	 * @param token
	 * @param baseId
	 * @param title
	 * @param filePath
	 * @return
	 */
	public static Result uploadBaseImage(Context context, String userId, String token, String baseId, String title, String filePath){
		// Sends userid, token, bid and title as form fields, and the file at filePath under the
		// field name pic, as a multipart HTTP_POST_FILE request. This is the only call here that
		// passes UploadParams instead of null.
		Result result = null;
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("userid", userId));
		parameters.add(new BasicNameValuePair("token", token));
		parameters.add(new BasicNameValuePair("bid", baseId));
		parameters.add(new BasicNameValuePair("title", title));

		String url = getMobileUploadUrl(context);
		
		// Only multipart, fileFieldName and filePath are set, so retryOnFail, gzip, keepAlive and
		// maxRetries keep their defaults of true, false, true and 3.
		UploadParams uploadParams = new UploadParams();
		uploadParams.multipart = true;
		uploadParams.fileFieldName = "pic";
		uploadParams.filePath = filePath;

		JSONObject json = request(context, url, parameters, HttpMethod.HTTP_POST_FILE, uploadParams);
		
		if (json != null) {
			result = new Result();
			result.parseJson(json);
		}
		
		return result;
	}
}
