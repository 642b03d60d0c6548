/*
 * Starts signing out the activity's current user when the sign-out view is clicked.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SettingsSignoutClickListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	SettingsSignoutClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		SettingsActivity.startSignOut(activity, activity.getUserInfo());
	}

}
