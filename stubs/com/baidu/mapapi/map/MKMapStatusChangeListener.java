// Stand-in for the map SDK's MKMapStatusChangeListener: told after the centre or zoom changes.
package com.baidu.mapapi.map;

public interface MKMapStatusChangeListener {
	void onMapStatusChange(MKMapStatus status);
}
