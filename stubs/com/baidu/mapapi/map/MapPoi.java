// Stand-in for the map SDK's MapPoi: a place printed on the base map (this stand-in prints none).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapPoi {
	public String strText;
	public Point offset;
	public GeoPoint geoPt;
}
