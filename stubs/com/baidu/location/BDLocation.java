// Stand-in for the location SDK's BDLocation: a fix taken from Android's LocationManager.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final Location fix;

	BDLocation(Location fix) {
		this.fix = fix;
	}

	public double getLatitude() {
		return fix.getLatitude();
	}

	public double getLongitude() {
		return fix.getLongitude();
	}

	public float getDirection() {
		return fix.getBearing();
	}
}
