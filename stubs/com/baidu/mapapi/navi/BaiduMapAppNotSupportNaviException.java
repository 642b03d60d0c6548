// Stand-in for the map SDK's BaiduMapAppNotSupportNaviException: no navigation app can take the request.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
