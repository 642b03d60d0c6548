package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailQueryListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailQueryListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Leaves the detail page for the home screen.
		this.activity.openHome();
	}

}
