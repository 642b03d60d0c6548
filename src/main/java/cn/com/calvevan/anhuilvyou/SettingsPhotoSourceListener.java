/*
 * Maps the image pick dialog's choice: 0 takes a new photo, 1 picks an existing image, and any
 * other index does nothing.
 */
package cn.com.calvevan.anhuilvyou;

import cn.com.calvevan.anhuilvyou.widgets.ImagePickDialog;

class SettingsPhotoSourceListener implements ImagePickDialog.PickListener {

	final SettingsActivity activity;
	
	SettingsPhotoSourceListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPick(int which) {
		
		switch (which) {
			case 0: {
				activity.takePhoto();
				break;
			}
			case 1: {
				activity.pickImage();
				break;
			}
			default: {
				break;
			}
		}
	}

}
