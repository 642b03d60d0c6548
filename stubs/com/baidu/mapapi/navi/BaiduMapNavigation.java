// Stand-in for the map SDK's BaiduMapNavigation: the navigation app is a host this machine lacks, so it always refuses.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("no navigation app on this machine");
	}
}
