// Stand-in for the map SDK's PopupOverlay: shows a view as a child of the MapView above a point, so its buttons take clicks.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView map;
	private final PopupClickListener listener;
	private View shown;

	public PopupOverlay(MapView map, PopupClickListener listener) {
		this.map = map;
		this.listener = listener;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		hidePop();
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickedPopup(0);
			}
		});
		map.addView(view, new MapView.Anchor(point, yOffset));
		shown = view;
	}

	public void hidePop() {
		if (shown != null) {
			map.removeView(shown);
			shown = null;
		}
	}
}
