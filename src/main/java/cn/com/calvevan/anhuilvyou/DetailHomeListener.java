/*
 * Click handler that delegates every click to DetailActivity.openHome; the clicked view is not
 * used.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailHomeListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailHomeListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openHome();
	}

}
