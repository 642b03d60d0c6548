/*
 * Handles a click on the detail page by starting a collect task on the owning DetailActivity.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailCollectListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailCollectListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Collecting needs sign-in. Otherwise no task is started.
		if (this.activity.isSignedIn()) {
			// Each signed-in click builds a new inner CollectTask bound to this activity.
			this.activity.new CollectTask(activity).execute();
		}
	}

}
