/*
 * Click handler that forwards every click to the held DetailActivity's onBackPressed; the clicked
 * view is not used.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailBackListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailBackListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
