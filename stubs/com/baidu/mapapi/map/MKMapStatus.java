// Stand-in for the map SDK's MKMapStatus: centre, its screen point and zoom of a MapView.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKMapStatus {
	public int overlooking;
	public int rotate;
	public GeoPoint targetGeo;
	public Point targetScreen;
	public float zoom;
}
