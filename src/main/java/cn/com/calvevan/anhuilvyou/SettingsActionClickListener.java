package cn.com.calvevan.anhuilvyou;

import android.view.View;

class SettingsActionClickListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	SettingsActionClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Opens the dialog for choosing a photo source.
		activity.showPhotoDialog();
	}

}
