// Stand-in for the map SDK's LocationData: the position MyLocationOverlay marks.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float direction;
}
