// Stand-in for the map SDK's MKGeneralListener: network and key-check results.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
