/*
 * Closes the image pick dialog without calling its pick listener, so no choice is reported.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ImagePickDialog dialog;
	
	CancelClickListener(ImagePickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
