/*
 * Connects DetailActivity to LocationService: on connect it unwraps the service from the
 * LocationBinder, stores it on the activity, registers the activity's locationListener and then
 * requests an update.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DetailLocationServiceConnection implements ServiceConnection {

	final DetailActivity activity;

	DetailLocationServiceConnection(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the binder to be a LocationService.LocationBinder; any other binder
		// type throws ClassCastException here.
		LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
		this.activity.setLocationService(binder.getService());
		// 注册回调接口
		this.activity.getLocationService().registerListener(this.activity.locationListener);
		this.activity.getLocationService().requestUpdate();
	}

}
