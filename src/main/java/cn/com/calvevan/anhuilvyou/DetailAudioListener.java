/*
 * Opens NormalListActivity for the current detail. Each click builds an intent carrying list type
 * 25 and the activity's detailId as the type id, then starts it.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class DetailAudioListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailAudioListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, NormalListActivity.class);
		i.putExtra("list type", 25);
		i.putExtra("type id", this.activity.detailId);
		this.activity.startActivity(i);
	}

}
