/*
 * Starts CommentInfo with the current detailId under the id extra; unlike the comment listeners,
 * it makes no sign-in check and awaits no result.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class DetailMoreCommentsListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailMoreCommentsListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent info = new Intent(this.activity, CommentInfo.class);
		info.putExtra("id", this.activity.detailId);
		this.activity.startActivity(info);
	}

}
