/*
 * Finishes UpgradeActivity and then starts the download from the URL in appProperties; unlike
 * UpgradeConfirmListener, it does not call exitApp.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.DialogInterface;

class UpgradeFinishListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	UpgradeFinishListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
		this.activity.startDownload(this.activity.appProperties.getUrl());
	}

}
