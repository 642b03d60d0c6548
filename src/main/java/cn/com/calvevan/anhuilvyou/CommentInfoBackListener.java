/*
 * Click handler that forwards every click to the held CommentInfo activity's onBackPressed; the
 * clicked view is not used.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class CommentInfoBackListener implements View.OnClickListener {

	final CommentInfo info;

	CommentInfoBackListener(CommentInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		this.info.onBackPressed();
	}

}
