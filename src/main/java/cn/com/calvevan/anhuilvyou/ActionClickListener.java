package cn.com.calvevan.anhuilvyou;

import android.view.View;

/**
 * Home action: calls openHome on the owning FileActivity.
 */
class ActionClickListener implements View.OnClickListener {
	final FileActivity activity;

	ActionClickListener(FileActivity activity) {
		this.activity = activity;
	}

    // Home
	@Override
	public void onClick(View v) {
		activity.openHome();
	}
}
