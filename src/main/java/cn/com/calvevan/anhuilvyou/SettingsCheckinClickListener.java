/*
 * Starts the check-in flow for the activity's current user when the check-in view is clicked.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SettingsCheckinClickListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	SettingsCheckinClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		SettingsActivity.startCheckin(activity, activity.getUserInfo());
	}

}
