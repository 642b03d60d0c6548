/*
 * Service connection held for the settings screen. Both its connected and disconnected callbacks
 * return without doing anything.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SettingsServiceConnection implements ServiceConnection {

	final SettingsActivity activity;
	
	SettingsServiceConnection(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}

}
