package cn.com.calvevan.anhuilvyou;

import android.view.View;

class CommentSubmitListener implements View.OnClickListener {

	final CommentActivity activity;

	CommentSubmitListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Rounds half up to a whole grade, so 3.5 stars gives 4 and 3.4 gives 3.
		int grade = (int) (this.activity.ratingBar.getRating() + 0.5f);
		String comment = this.activity.commentEdit.getEditableText().toString();
		this.activity.commentTask = this.activity.new AddCommentTask(this.activity, grade, comment);
		// Progress display and user info must be set before execute.
		this.activity.commentTask.setShowProgress(true);
		this.activity.commentTask.setUserInfo(this.activity.getUserInfo());
		this.activity.commentTask.execute();
	}

}
