// Stand-in for the map SDK's ItemizedOverlay: draws its markers and hands on taps, the GeoPoint tap first, then the marker's index.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView map) {
		this.defaultMarker = defaultMarker;
	}

	public T getItem(int index) {
		return items.get(index);
	}

	public void addItem(T item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	// Markers are read when drawn, so a changed marker shows on the next refresh.
	public void updateItem(T item) {
	}

	public boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView map) {
		return false;
	}

	private Drawable placed(T item, MapView map) {
		Drawable d = item.marker != null ? item.marker : defaultMarker;
		Point p = map.toPixels(item.getPoint());
		int w = Math.max(d.getIntrinsicWidth(), 24), h = Math.max(d.getIntrinsicHeight(), 24);
		d.setBounds(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
		return d;
	}

	@Override
	void draw(Canvas canvas, MapView map) {
		for (T item : items) {
			placed(item, map).draw(canvas);
		}
	}

	@Override
	boolean tap(GeoPoint point, int x, int y, MapView map) {
		int hit = items.size() - 1;
		while (hit >= 0 && !placed(items.get(hit), map).getBounds().contains(x, y)) {
			hit--;
		}
		boolean handled = onTap(point, map);
		return hit >= 0 ? onTap(hit) : handled;
	}
}
