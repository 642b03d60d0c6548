/*
 * Click handler that forwards every click to the held CustomActivity's onBackPressed; the clicked
 * view is not used.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class CustomBackListener implements View.OnClickListener {

	final CustomActivity activity;

	CustomBackListener(CustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
