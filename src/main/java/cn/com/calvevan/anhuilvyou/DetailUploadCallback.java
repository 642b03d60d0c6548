/*
 * Supplies ImageUploader with the upload step for DetailActivity. Each call sends the original and
 * scaled image paths to BaseFacadeApi.uploadBaseImage2, together with the id and token of the
 * UserInfo given at construction and the current detailId, and returns that call's Result.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.api.BaseFacadeApi;
import cn.com.calvevan.anhuilvyou.task.ImageUploader;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.data.base.Result;

class DetailUploadCallback implements ImageUploader.UploadCallback {

	final DetailActivity activity;
	private final UserInfo info;

	DetailUploadCallback(DetailActivity activity, UserInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public Result upload(Context context, String oriPath, String scaledPath) {
		return BaseFacadeApi.uploadBaseImage2(context, this.info.getUserId(), this.info.getToken(),
				this.activity.detailId, oriPath, scaledPath);

	}

}
