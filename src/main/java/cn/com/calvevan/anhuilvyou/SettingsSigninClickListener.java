/*
 * Opens the sign-in screen on top of settings. The settings activity is not finished, so it stays
 * in the back stack.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class SettingsSigninClickListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	SettingsSigninClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.startActivity(new Intent(activity, SigninActivity.class));
	}

}
