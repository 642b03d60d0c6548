/*
 * Lets a logged-in user rate and comment on the item whose id arrives as the "id" intent extra.
 * CommentTask carries a rating and text into a background request through
 * BaseFacadeApi.addComment. On a successful result the activity shows a toast, returns RESULT_OK
 * to its caller and finishes. A failed or null result leaves the screen open.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import cn.com.calvevan.anhuilvyou.api.BaseFacadeApi;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.wuhulvyou.R;

public class CommentActivity extends ImageLoaderActivity {
	/**
	 * Stays null when the activity starts without an intent, and is then passed to addComment as
	 * it is.
	 */
	private String detailId = null;

	RatingBar ratingBar = null;
	
	EditText commentEdit = null;
	
	private View commentButton = null;
	
	CommentTask commentTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_comment);
		
		Intent intent = getIntent();
		if (intent != null) {
			detailId = intent.getStringExtra("id");
		}
		
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		
		View backView = findViewById(R.id.back);
		backView.setOnClickListener(new CommentBackListener(this));
		
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		commentButton = findViewById(R.id.comment_btn);
		commentButton.setOnClickListener(new CommentSubmitListener(this));
		
	}
	
	class CommentTask extends BaseAsyncTask<Void, Void, Result> {

		int rating = 0;
		String content = null;
		
		public CommentTask(Context context, int rating, String content) {
			super(context, true);
			this.rating = rating;
			this.content = content;
		}

		@Override
		public Result loadInBackground(Void... params) {
			// With no logged-in user, no request is sent and the result is null. onResult then
			// does nothing.
			return CommentActivity.this.getUserInfo() != null ?
					BaseFacadeApi.addComment(context, CommentActivity.this.getUserInfo().getUserId(),
							CommentActivity.this.getUserInfo().getToken(), detailId, rating, content) : null;
		}

		@Override
		protected void onResult(Result result) {
			super.onResult(result);
			// Clears the activity's reference to this task once the task has finished, whatever
			// the outcome.
			commentTask = null;
			
			if (result != null && result.isSuccess()) {
				Toast.makeText(context, 
						CommentActivity.this.getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
				// RESULT_OK is reported only here, on success; leaving the screen any other way
				// keeps Android's default result, RESULT_CANCELED.
				CommentActivity.this.setResult(RESULT_OK);
				CommentActivity.this.finish();
			}
		}
	}
}
