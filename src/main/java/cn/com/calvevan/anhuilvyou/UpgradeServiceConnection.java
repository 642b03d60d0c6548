/*
 * Hands the bound daemon to UpgradeActivity: on connect it converts the binder with
 * DaemonServiceStub.asInterface and stores it through setDaemonService. Disconnects are ignored,
 * so the stored reference is not cleared.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class UpgradeServiceConnection implements ServiceConnection {

	final UpgradeActivity activity;

	UpgradeServiceConnection(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		IDaemonService daemonService = IDaemonService.DaemonServiceStub.asInterface(service);
		this.activity.setDaemonService(daemonService);
	}

}
