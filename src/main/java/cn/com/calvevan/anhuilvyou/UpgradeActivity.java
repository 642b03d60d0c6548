/*
 * Shows an upgrade prompt built from the AppProperties passed in the intent, while staying bound
 * to the daemon service. A missing extra closes the screen. If the installed version needs a
 * forced update, the dialog offers Upgrade or Exit; otherwise it offers Upgrade or Later.
 * startDownload passes a link to the bound daemon service.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import cn.com.calvevan.anhuilvyou.data.AppProperties;
import cn.com.calvevan.wuhulvyou.R;

import com.common.util.Codec;
import com.common.util.DialogUtils;

public class UpgradeActivity extends BaseActivity {
	/**
	 * Created during construction, so it is ready when onCreate binds the service.
	 */
	protected ServiceConnection serviceConnection = new UpgradeServiceConnection(this);
	AppProperties appProperties;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindDaemonService(serviceConnection);
		setContentView(R.layout.activity_upgrade);
		loadProperties();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// loadProperties reads getIntent, so the new intent must replace the old one first, or the
		// earlier extra would be shown again.
		setIntent(intent);
		loadProperties();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDaemonService(serviceConnection);
	}

	void loadProperties() {
		appProperties = getIntent().getParcelableExtra("app_properties");
		if (appProperties != null){
			showUpgradeDialog();
		}else{
			finish();
		}
	}
		
	public void showUpgradeDialog() {
		PackageInfo packageInfo = Codec.getPackageInfo(this);
		StringBuilder builder = new StringBuilder(getString(R.string.upgrade_prompt));
		builder.append("\n").append(appProperties.getNote());
		// Whether the update is forced is decided from the installed versionCode.
		boolean forceUpgrade = appProperties.needsForceUpdate(packageInfo.versionCode);
		if (forceUpgrade) {
			builder.append("\n\n").append(getString(R.string.upgrade_neccessary));
		}
		
		AlertDialog.Builder dialogBuilder = DialogUtils.createAlertBuilder(this);
		dialogBuilder.setIcon(R.drawable.icon).setTitle(R.string.upgrade).setMessage(builder.toString());

		if (forceUpgrade) {
			dialogBuilder.setPositiveButton(R.string.upgrade_now, new UpgradeConfirmListener(this))
			.setNegativeButton(R.string.exit, new UpgradeCancelListener(this));
		} else {
			dialogBuilder.setPositiveButton(R.string.upgrade_now, new UpgradeFinishListener(this))
			.setNegativeButton(R.string.upgrade_later, new DialogDismissListener(this));;
		}

		// A non-cancelable dialog ignores Back and outside taps, so the user must pick a button.
		dialogBuilder.setCancelable(false).show();
	}

	/**
	 * Any exception from the service call, including one thrown when no service is bound, is
	 * printed and not passed on.
	 */
	void startDownload(String link) {
		try {
			getDaemonService().download(link);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
