/*
 * Click handler that finishes SocialActivity on every click directly, without going through
 * onBackPressed.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SocialBackListener implements View.OnClickListener {

	final SocialActivity activity;

	SocialBackListener(SocialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
