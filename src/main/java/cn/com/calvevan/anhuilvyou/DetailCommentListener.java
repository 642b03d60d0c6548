package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class DetailCommentListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailCommentListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Signed-out users get no comment screen from this click.
		if (this.activity.isSignedIn()) {
			Intent comment = new Intent(this.activity, CommentActivity.class);
			comment.putExtra("id", this.activity.detailId);
			// Request code 10 is shared with DetailBeenListener, so both results arrive the same
			// way.
			this.activity.startActivityForResult(comment, this.activity.reloadRequestCode);
		}
	}

}
