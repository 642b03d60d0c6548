/*
 * Starts downloading the update from the URL in appProperties, then exits the whole app; the
 * download is requested before exitApp is called.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.DialogInterface;

class UpgradeConfirmListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	UpgradeConfirmListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.startDownload(this.activity.appProperties.getUrl());
		this.activity.getApp().exitApp();
	}

}
