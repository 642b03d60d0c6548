/*
 * Process-wide single instance that runs each upload on a BaseAsyncTask with no progress dialog.
 * The image is decoded with 800 by 800 passed to decodeSampledBitmap and saved as JPEG at quality
 * 80 under a timestamped cache name. Both paths then go to the caller's callback on the background
 * thread. A returned failure gets BaseAsyncTask's toast, and onResult adds a toast for a success
 * that has a message.
 */
package cn.com.calvevan.anhuilvyou.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.util.BitmapUtils;
import cn.com.calvevan.anhuilvyou.util.DialogUtils;

import java.io.File;

/**
 * Uploads an image in the background: a scaled JPEG copy goes to the cache folder (the original
 * is used when that fails) and the callback sends both paths.
 */
public class ImageUploader {

	private static final ImageUploader instance = new ImageUploader();

	public interface UploadCallback {
		/**
		 * Called on the background thread, so it may block on the network but must not touch
		 * views.
		 */
		Result upload(Context context, String oriPath, String scaledPath);
	}

	public static ImageUploader getInstance() {
		return instance;
	}

	public void upload(final Context context, final String path, final UploadCallback callback) {
		new BaseAsyncTask<Void, Void, Result>(context, false) {
			@Override
			protected Result loadInBackground(Void... params) {
				// The millisecond timestamp gives separate files to uploads started at different
				// times.
				String scaledPath = DialogUtils.getCacheDir(context) + File.separator + "upload_" + System.currentTimeMillis() + ".jpg";
				Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 800, 800);
				if (!BitmapUtils.saveBitmapAsJpeg(bitmap, scaledPath, 80)) {
					// If saving fails, the callback receives the original path twice.
					scaledPath = path;
				}
				return callback.upload(context, path, scaledPath);
			}

			@Override
			protected void onResult(Result result) {
				if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.getMessage())) {
					com.common.util.DialogUtils.showToast(context, result.getMessage());
				}
			}
		}.execute();
	}
}
