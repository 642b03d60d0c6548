package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailTaskListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailTaskListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Collecting needs sign-in. Otherwise no task is started.
		if (this.activity.isSignedIn()) {
			this.activity.new CollectTask(activity).execute();
		}
	}

}
