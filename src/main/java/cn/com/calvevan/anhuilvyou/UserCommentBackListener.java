/*
 * Click handler that forwards every click to the held UserCommentListActivity's onBackPressed; the
 * clicked view is not used.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class UserCommentBackListener implements View.OnClickListener {

	final UserCommentListActivity activity;

	UserCommentBackListener(UserCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
