/*
 * Opens the photo source dialog when the portrait view on the settings screen is clicked.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SettingsPortraitClickListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	SettingsPortraitClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.showPhotoDialog();
	}

}
