/*
 * Receives location and nearby-point callbacks from the Baidu location SDK for the settings
 * screen. Both callbacks return without acting.
 */
package cn.com.calvevan.anhuilvyou;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class SettingsLocationListener implements BDLocationListener {
	
	final SettingsActivity activity;
	
	SettingsLocationListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
