// Stand-in for the map SDK's map controller: moves and zooms a MapView (at once, without animation).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setCenter(GeoPoint point) {
		map.moveTo(point, map.zoom);
	}

	public void setZoom(float zoom) {
		map.moveTo(map.centre, zoom);
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
		if (map.viewListener != null) {
			map.viewListener.onMapAnimationFinish();
		}
	}

	public void zoomIn() {
		setZoom(map.zoom + 1);
	}

	public void zoomOut() {
		setZoom(map.zoom - 1);
	}
}
