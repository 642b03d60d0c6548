// Stand-in for the map SDK's RouteOverlay: draws a route as a line through its points.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends Overlay {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView map) {
		paint.setColor(0xCC3377FF);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	void draw(Canvas canvas, MapView map) {
		// Only the line is drawn here; the SDK's RouteOverlay also marks the route's start and
		// end.
		if (route != null) {
			Point last = null;
			for (GeoPoint g : route.getPoints()) {
				Point p = map.toPixels(g);
				if (last != null) {
					canvas.drawLine(last.x, last.y, p.x, p.y, paint);
				}
				last = p;
			}
		}
	}
}
