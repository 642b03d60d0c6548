/*
 * Handles a tap on the album choice: reports choice 1 to the dialog's pick listener, if one is
 * set, then closes the dialog.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

	final ImagePickDialog dialog ;
	
	AlbumClickListener(ImagePickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.listener!=null){
			dialog.listener.onPick(1);
		}
		dialog.dismiss();
	}

}
