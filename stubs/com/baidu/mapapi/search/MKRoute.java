// Stand-in for the map SDK's MKRoute: the points a route passes, which RouteOverlay draws.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKRoute {
	private final List<GeoPoint> points;

	MKRoute(List<GeoPoint> points) {
		this.points = points;
	}

	public List<GeoPoint> getPoints() {
		return points;
	}
}
