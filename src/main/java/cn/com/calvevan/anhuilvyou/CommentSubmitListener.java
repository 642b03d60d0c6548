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
		this.activity.commentTask = this.activity.new CommentTask(this.activity, grade, comment);
		// Progress display must be set before execute; the task reads the user itself.
		this.activity.commentTask.setShowProgress(true);
		this.activity.commentTask.execute();
	}

}
