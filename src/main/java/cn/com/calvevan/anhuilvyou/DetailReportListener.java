package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailReportListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailReportListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Passes this detail's name and website URL to the loading dialog.
		this.activity.showShareDialog(this.activity.detailName, this.activity.websiteUrl);
	}

}
