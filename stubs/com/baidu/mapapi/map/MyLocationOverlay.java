// Stand-in for the map SDK's MyLocationOverlay: a dot at the user's position.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LocationData data;

	public MyLocationOverlay(MapView map) {
		paint.setColor(0xFF2266DD);
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	@Override
	void draw(Canvas canvas, MapView map) {
		// Only a fixed 10-pixel dot is drawn here, and direction is ignored; the SDK overlay can
		// also show a heading.
		if (data != null) {
			Point p = map.toPixels(new GeoPoint((int) Math.round(data.latitude * 1e6), (int) Math.round(data.longitude * 1e6)));
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
	}
}
