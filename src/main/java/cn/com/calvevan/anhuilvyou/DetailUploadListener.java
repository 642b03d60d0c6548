/*
 * Opens the image source dialog on click, but only when isSignedIn returns true; otherwise the
 * click does nothing here.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailUploadListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailUploadListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.isSignedIn()) {
			this.activity.showImageSourceDialog();
		}
	}

}
