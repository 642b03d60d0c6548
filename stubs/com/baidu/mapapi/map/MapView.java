// Stand-in for the map SDK's MapView: a plain map area drawing its overlays, with an equirectangular projection around the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 19;

	GeoPoint centre = new GeoPoint(32000000, 117000000);
	float zoom = 15;
	MKMapViewListener viewListener;
	private MKMapStatusChangeListener statusListener;
	private MKMapTouchListener touchListener;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final GestureDetector gestures;

	// Where a pop-up child stands: centred above its point, lifted by yOffset pixels.
	static class Anchor extends ViewGroup.LayoutParams {
		final GeoPoint point;
		final int yOffset;

		Anchor(GeoPoint point, int yOffset) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.point = point;
			this.yOffset = yOffset;
		}
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				GeoPoint point = fromPixels((int) e.getX(), (int) e.getY());
				if (touchListener != null) {
					touchListener.onMapClick(point);
				}
				for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
					if (overlay.tap(point, (int) e.getX(), (int) e.getY(), MapView.this)) {
						break;
					}
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (touchListener != null) {
					touchListener.onMapDoubleClick(fromPixels((int) e.getX(), (int) e.getY()));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (touchListener != null) {
					touchListener.onMapLongClick(fromPixels((int) e.getX(), (int) e.getY()));
				}
			}

			// A drag moves the centre at once. This stub never calls onMapMoveFinish or
			// onMapLoadFinish, which the SDK's MapView reports to its view listener.
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				moveTo(fromPixels(getWidth() / 2 + (int) dx, getHeight() / 2 + (int) dy), zoom);
				return true;
			}
		});
	}

	void moveTo(GeoPoint point, float level) {
		centre = point;
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		requestLayout();
		invalidate();
		if (statusListener != null) {
			statusListener.onMapStatusChange(getMapStatus());
		}
	}

	// Pixels per micro-degree: 256 pixels span the world's 360 degrees at zoom 0, twice as many each level up.
	private double scale() {
		return 256 * Math.pow(2, zoom) / 360e6;
	}

	Point toPixels(GeoPoint point) {
		double s = scale();
		return new Point(getWidth() / 2 + (int) Math.round((point.getLongitudeE6() - centre.getLongitudeE6()) * s),
				getHeight() / 2 - (int) Math.round((point.getLatitudeE6() - centre.getLatitudeE6()) * s));
	}

	GeoPoint fromPixels(int x, int y) {
		double s = scale();
		return new GeoPoint(centre.getLatitudeE6() + (int) Math.round((getHeight() / 2 - y) / s),
				centre.getLongitudeE6() + (int) Math.round((x - getWidth() / 2) / s));
	}

	public MapController getController() {
		return controller;
	}

	public MKMapStatus getMapStatus() {
		MKMapStatus status = new MKMapStatus();
		status.targetGeo = centre;
		status.targetScreen = new Point(getWidth() / 2, getHeight() / 2);
		status.zoom = zoom;
		return status;
	}

	public int getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	// This stand-in has no built-in zoom controls.
	public void setBuiltInZoomControls(boolean show) {
	}

	public void regMapStatusChangeListener(MKMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
	}

	/**
	 * Empty in this stub, unlike the SDK's MapView, whose onPause and onResume pause and resume
	 * its map rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		removeAllViews();
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("map_latitude", centre.getLatitudeE6());
		state.putInt("map_longitude", centre.getLongitudeE6());
		state.putFloat("map_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state.containsKey("map_zoom")) {
			moveTo(new GeoPoint(state.getInt("map_latitude"), state.getInt("map_longitude")), state.getFloat("map_zoom"));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only taps, double taps, long presses and one-finger drags reach the map here. There is
		// no pinch zoom, which the SDK's MapView has.
		return gestures.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		measureChildren(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Anchor anchor = (Anchor) child.getLayoutParams();
			Point p = toPixels(anchor.point);
			int left = p.x - child.getMeasuredWidth() / 2, bottom = p.y - anchor.yOffset;
			child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEEEADF);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
	}
}
