package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailShareListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailShareListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Passes this detail's name and website URL to the share dialog.
		this.activity.showShareDialog(this.activity.detailName, this.activity.websiteUrl);
	}

}
