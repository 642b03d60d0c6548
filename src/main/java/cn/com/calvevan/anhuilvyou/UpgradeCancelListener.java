/*
 * Dialog button handler that exits the whole app through the application's exitApp, instead of
 * only finishing UpgradeActivity.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	UpgradeCancelListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.getApp().exitApp();
	}

}
