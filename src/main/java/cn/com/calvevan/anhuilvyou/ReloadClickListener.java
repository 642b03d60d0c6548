/*
 * The url field is read when the tap happens, so whatever page that field names at that moment is
 * reloaded.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final FileActivity activity;

	ReloadClickListener(FileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reloads the activity's current url.
		activity.loadUrl(activity.url);
	}
}
