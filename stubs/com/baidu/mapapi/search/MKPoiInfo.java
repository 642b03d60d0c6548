// Stand-in for the map SDK's MKPoiInfo: one place found.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public GeoPoint pt;
	public String name;
}
