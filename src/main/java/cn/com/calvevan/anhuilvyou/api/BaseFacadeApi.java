package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.CommentListInfo;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

/**
 * Thin wrappers over BaseApi. baseId is forwarded as the bid, and any null result passes through
 * unchanged.
 */
public class BaseFacadeApi extends BaseApi {

	/**
	 * 景点评论
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static CommentListInfo fetchComments(Context context, String baseId, int pageNo, int pageSize){
		// This is pure delegation with no extra checks.
		return getComments(context, baseId, pageNo, pageSize);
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
	public static Result addComment2(Context context, String userId, String token, String baseId, int score, String content){
		// The "2" suffix matters. A static method here with the same name and parameters would
		// hide the inherited one, and this call would then recurse into itself.
		return addComment(context, userId, token, baseId, score, content);
	}
	
	/**
	 * 添加收藏
	 * @param context
	 * @param userId
	 * @param token
	 * @param baseId
	 * @return
	 */
	public static Result addCollet2(Context context, String userId, String token, String baseId){
		// Named addCollet2 for the same reason: with the inherited name, this call would call
		// itself.
		return addCollet(context, userId, token, baseId);
	}
	
	/**
	 * 照片列表
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static DataList<Summary> fetchPhotos(Context context, String baseId, int pageNo, int pageSize){
		// Type 1 and page size 11 come from getPhotos.
		return getPhotos(context, baseId, pageNo, pageSize);
	}
	
	/**
	 * 图库照片列表
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static DataList<Summary> fetchGalleryPhotos(Context context, String baseId, int pageNo, int pageSize){
		// Type 4 and page size 11 come from getGalleryPhotos.
		return getGalleryPhotos(context, baseId, pageNo, pageSize);
	}
	
	/**
	 * 音乐列表
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static DataList<Summary> fetchAudios(Context context, String baseId, int pageNo, int pageSize){
		// Page size 12 comes from getAudios.
		return getAudios(context, baseId, pageNo, pageSize);
	}
	
	/**
	 * 视频列表
	 * @param context
	 * @param baseId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public static DataList<Summary> fetchVideos(Context context, String baseId, int pageNo, int pageSize){
		// Page size 13 comes from getVideos.
		return getVideos(context, baseId, pageNo, pageSize);
	}
	
	/**
	 * 上传景点图片
	 * @param context
	 * @param userId
	 * @param token
	 * @param baseId
	 * @param title
	 * @param filePath
	 * @return
	 */
	public static Result uploadBaseImage2(Context context, String userId, String token, String baseId, String title, String filePath){
		// The multipart upload with the "pic" field is set up entirely in uploadBaseImage.
		return uploadBaseImage(context, userId, token, baseId, title, filePath);
	}
}
