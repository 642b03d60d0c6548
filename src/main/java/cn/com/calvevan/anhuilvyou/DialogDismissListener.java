/*
 * Dialog button handler that finishes UpgradeActivity whatever button index is pressed; the dialog
 * argument is not used.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	DialogDismissListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}
