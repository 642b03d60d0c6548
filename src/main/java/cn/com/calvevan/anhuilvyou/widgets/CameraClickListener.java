/*
 * Handles a tap on the camera choice: reports choice 0 to the dialog's pick listener, if one is
 * set, then closes the dialog.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

	final ImagePickDialog dialog ;	
	
	CameraClickListener(ImagePickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.listener!=null){
			dialog.listener.onPick(0);
		}
		dialog.dismiss();
	}

}
