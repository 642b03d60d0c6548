/*
 * On binding to the daemon service, converts the binder with DaemonServiceStub.asInterface and
 * calls checkUpdate(true) once. Unlike UpgradeServiceConnection, it does not keep the interface,
 * and it ignores disconnects.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class TabServiceConnection implements ServiceConnection {

	final TabActivity activity;

	TabServiceConnection(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		IDaemonService daemonService = IDaemonService.DaemonServiceStub.asInterface(service);
		try {
			// Once bound, the daemon runs a silent upgrade check. A RemoteException is only printed.
			daemonService.checkUpdate(true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
