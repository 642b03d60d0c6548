/*
 * App-level dialog and path helpers: the dialog methods fill in localized strings and delegate to
 * com.common.util.DialogUtils, while getCacheDir and dpToPx derive a storage path and pixel sizes
 * from external storage and the app's screen density.
 */
package cn.com.calvevan.anhuilvyou.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.MyApplication;
import cn.com.calvevan.wuhulvyou.R;

public class DialogUtils {
	public final static String sdcardPath = Environment
			.getExternalStorageDirectory().toString();

	/**
	 * Built on the first getCacheDir call and reused afterwards, so later calls ignore their
	 * context's package name.
	 */
	private static String cacheDir = null;

	public static AlertDialog showNetworkSetupDialog(Context context,
			DialogInterface.OnClickListener listener) {
		return com.common.util.DialogUtils.showConfirmDialog(
				context,
				context.getString(R.string.setup_network),
				listener,
				context.getString(R.string.cancel),
				null,
				context.getString(R.string.no_network),
				true);
	}

	public static AlertDialog showNetworkErrorDialog(Context context,
			DialogInterface.OnClickListener listener) {
		return showConfirmDialog(context, context.getString(R.string.network_error), listener);
	}
	
	public static AlertDialog showMessageDialog(Context context, String message) {
		return showConfirmDialog(context, message, null);
	}

	public static AlertDialog showConfirmDialog(Context context, String message,
			DialogInterface.OnClickListener listener) {
		// Returns null instead of showing a dialog on an Activity that is finishing, so callers
		// must allow a null result.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		return com.common.util.DialogUtils.showAlertDialog(context, context.getString(R.string.confirm),
				message, listener);
	}

	/**
	 * A null or empty message falls back to the waiting string.
	 */
	public static ProgressDialog showProgressDialog(Context context, String message) {
		return com.common.util.DialogUtils.showProgressDialog(
			context, TextUtils.isEmpty(message) ? context.getString(R.string.waiting) : message);
	}
	
	public static String getCacheDir(Context context) {
		if (TextUtils.isEmpty(cacheDir)) {
			cacheDir = new StringBuilder(sdcardPath).append("/Android/data/").append(context.getPackageName()).toString();
		}
		return cacheDir;
	}
	
	public static int dpToPx(int dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, and adding 0.5
		// gives 5 px.
		return (int)(dp * MyApplication.getDensity() + 0.5f);
	}
}
