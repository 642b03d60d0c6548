// Stand-in for the map SDK's PopupClickListener: a tap on a shown pop-up.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
