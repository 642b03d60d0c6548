/*
 * Opens CommentActivity with the current detailId under the id extra, through
 * startActivityForResult with the activity's reloadRequestCode, so the result comes back to
 * DetailActivity.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class DetailBeenListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailBeenListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When isSignedIn returns false, nothing is started by this listener.
		if (this.activity.isSignedIn()) {
			Intent comment = new Intent(this.activity, CommentActivity.class);
			comment.putExtra("id", this.activity.detailId);
			this.activity.startActivityForResult(comment, this.activity.reloadRequestCode);
		}
	}

}
