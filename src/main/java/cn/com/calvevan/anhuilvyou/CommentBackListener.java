/*
 * Click handler that forwards every click to the held CommentActivity's onBackPressed; the clicked
 * view is not used.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class CommentBackListener implements View.OnClickListener {

	final CommentActivity activity;

	CommentBackListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
