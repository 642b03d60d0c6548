/*
 * Receives location fixes and stores the latest one on DetailActivity as currentLocation, also
 * setting distanceRequested; updateDistance runs at once only if the detail has already loaded.
 */
package cn.com.calvevan.anhuilvyou;

import com.common.util.Codec;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class DetailLocationListener implements BDLocationListener {

	final DetailActivity activity;

	DetailLocationListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		Codec.log("DetailActivity", "onReceiveLocation: " + location.getLatitude() + ":" + location.getLongitude());
		this.activity.currentLocation = location;
		this.activity.distanceRequested = true;
		// Before the detail loads, the location and the flag are only stored here; updateDistance
		// is not called from this path.
		if (this.activity.detailLoaded) {
			this.activity.updateDistance();
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
