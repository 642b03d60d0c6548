// Stand-in for the map SDK's overlay supertype: drawn by MapView over the map, and offered its taps.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {
	abstract void draw(Canvas canvas, MapView map);

	boolean tap(GeoPoint point, int x, int y, MapView map) {
		return false;
	}
}
