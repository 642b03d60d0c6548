/*
 * Tap handler that delegates to FileActivity.openHome, leaving the navigation itself to that
 * method.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
	final FileActivity activity;

	HomeClickListener(FileActivity activity) {
		this.activity = activity;
	}

    // Home
	@Override
	public void onClick(View v) {
		activity.openHome();
	}
}
