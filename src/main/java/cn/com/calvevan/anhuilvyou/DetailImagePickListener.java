/*
 * Routes the index chosen in an ImagePickDialog: 0 calls captureImage, 1 calls
 * pickImageFromGallery, and any other index is ignored without error.
 */
package cn.com.calvevan.anhuilvyou;

import cn.com.calvevan.anhuilvyou.widgets.ImagePickDialog;

class DetailImagePickListener implements ImagePickDialog.PickListener {

	final DetailActivity activity;

	DetailImagePickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int which) {
		switch (which) {
		case 0:
			this.activity.captureImage();
			break;
		case 1:
			this.activity.pickImageFromGallery();
			break;
		default:
			break;
		}

	}

}
