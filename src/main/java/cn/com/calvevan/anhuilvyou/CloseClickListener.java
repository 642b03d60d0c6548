/*
 * Tap handler that finishes its FileActivity, returning to the activity beneath it in the back
 * stack.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final FileActivity activity;

	CloseClickListener(FileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
