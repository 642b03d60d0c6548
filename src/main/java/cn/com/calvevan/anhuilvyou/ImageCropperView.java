/*
 * Image view that draws CropArea overlays and keeps each area's matrix in step with the image as
 * it is laid out, zoomed or panned. Touches take one of two paths, chosen by flags on the hosting
 * ImageCropperActivity, which the view reaches by casting its context. While pickingArea is set,
 * down and move shift focus among areas and up commits one as selectedArea. Otherwise a down on an
 * area starts a move or resize that follows the finger and is kept in view by panning, and on
 * release the area is zoomed to and the image recentred.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.imagecrop.view.crop.CropArea;
import com.imagecrop.view.crop.CropImageView;

import java.util.ArrayList;

class ImageCropperView extends CropImageView {

	/**
	 * The context must be an ImageCropperActivity, because onTouchEvent casts it to read and set
	 * its flags.
	 */
	public ImageCropperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Last touch point; each move passes the delta from it and then replaces it.
	 */
	float touchX;
	float touchY;
	/**
	 * Hit code from the down event, passed to handleMotion on each move.
	 */
	int activeHandle;

	ArrayList<CropArea> areas = new ArrayList<CropArea>();
	CropArea activeArea = null;
	Context context;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Without a bitmap the areas keep their old matrices.
		if (displayedBitmap.getBitmap() == null) {
			return;
		}
		for (CropArea a : areas) {
			// Each area takes a copy of the new image matrix; a focused area is also zoomed to.
			a.matrix.set(getImageMatrix());
			a.invalidate();
			if (a.focused) {
				zoomToArea(a);
			}
		}
	}

	@Override
	protected void zoomTo(float scale, float centerX, float centerY) {
		super.zoomTo(scale, centerX, centerY);
		for (CropArea a : areas) {
			a.matrix.set(getImageMatrix());
			a.invalidate();
		}

	}

	@Override
	protected void postTranslate(float deltaX, float deltaY) {
		super.postTranslate(deltaX, deltaY);
		for (int i = 0; i < areas.size(); i++) {
			CropArea a = areas.get(i);
			// Areas take the same translation instead of a fresh copy of the image matrix.
			a.matrix.postTranslate(deltaX, deltaY);
			a.invalidate();
		}
	}

	/**
	 * Clears focus from every area, then focuses the first one, in list order, whose hit code is
	 * not 1; a touch outside all areas leaves none focused.
	 */
	private void selectArea(MotionEvent event) {
		for (int i = 0; i < areas.size(); i++) {
			CropArea a = areas.get(i);
			a.setFocus(false);
			a.invalidate();
		}
		for (int i = 0; i < areas.size(); i++) {
			CropArea a = areas.get(i);
			// hit code 1: the touch missed this area
			if (a.getHit(event.getX(), event.getY()) != 1) {
				if (!a.hasFocus()) {
					a.setFocus(true);
					a.invalidate();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches are refused while a crop is running.
		ImageCropperActivity activity = (ImageCropperActivity) context;
		if (activity.cropping) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// While picking an area, down and move only change which area has focus. The choice is
			// committed on up.
			if (activity.pickingArea) {
				selectArea(event);
				return true;
			}
			// The first area hit, in list order, becomes the active one.
			for (int i = 0; i < areas.size(); i++) {
				CropArea ar = areas.get(i);
				int hit = ar.getHit(event.getX(), event.getY());
				if (hit != 1) {
					activeHandle = hit;
					activeArea = ar;
					touchX = event.getX();
					touchY = event.getY();
					// hit code 32 moves the area, any other hit grows it
					activeArea.setMode(hit == 32 ? CropArea.DragMode.Move
							: CropArea.DragMode.Grow);
					break;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (activity.pickingArea) {
				selectArea(event);
				break;
			}
			if (activeArea != null) {
				activeArea.handleMotion(activeHandle, event.getX() - touchX,
						event.getY() - touchY);
				touchX = event.getX();
				touchY = event.getY();
				keepInBounds(activeArea);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (activity.pickingArea) {
				int selectedIndex = -1;
				for (int i = 0; i < areas.size(); i++) {
					CropArea ar = areas.get(i);
					if (ar.hasFocus()) {
						selectedIndex = i;
						break;
					}
				}
				// Committing a selection hides the other areas and ends the picking. It returns
				// before the recentring below.
				if (selectedIndex != -1) {
					activity.selectedArea = areas.get(selectedIndex);
					for (int i = 0; i < areas.size(); i++) {
						if (i == selectedIndex) {
							continue;
						}
						areas.get(i).setHidden(true);
					}
					zoomToArea(areas.get(selectedIndex));
					activity.pickingArea = false;
					return true;
				}
			} else if (activeArea != null) {
				zoomToArea(activeArea);
				activeArea.setMode(CropArea.DragMode.None);
			}
			// Also reached when picking finds no focused area on up; pickingArea then stays set
			// and the recentring below still runs.
			activeArea = null;
			break;
		}

		// Second pass: during a move the image recentres only at scale 1; on up it always
		// recentres.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:
			if (getScale() == 1F) {
				center(true, true);
			}
			break;

		case MotionEvent.ACTION_UP:
			center(true, true);
			break;
		}

		return true;
	}

	/**
	 * Pans the image to keep the area's drawn rect within the view's bounds: a left edge 30 px
	 * before getLeft() gives deltaX 30 and a pan of 30 to the right. A left or top overshoot wins
	 * over a right or bottom one.
	 */
	private void keepInBounds(CropArea a) {
		Rect r = a.drawRect;

		int deltaX = Math.max(0, getLeft() - r.left);
		int deltaXRight = Math.min(0, getRight() - r.right);

		int deltaY = Math.max(0, getTop() - r.top);
		int deltaYBottom = Math.min(0, getBottom() - r.bottom);

		deltaX = (deltaX != 0 ? deltaX : deltaXRight);
		deltaY = (deltaY != 0 ? deltaY : deltaYBottom);

		if (deltaX != 0 || deltaY != 0) {
			panBy(deltaX, deltaY);
		}
	}

	/**
	 * Zooms so the area fills 60% of the view along its limiting side, never below scale 1.
	 * Example: in a 600x800 view at scale 1, a 200x200 area has the larger ratio (1 > 0.75), so
	 * the new scale is 600 / 200 * 0.6 = 1.8; the change, 0.8 / 1.8, is over 10%, so the zoom
	 * animates about the crop rect's centre mapped to view coordinates. Smaller changes skip the
	 * animation, but the bounds are still kept.
	 */
	private void zoomToArea(CropArea a) {
		Rect r = a.drawRect;
		float width = r.width();
		float height = r.height();

		float areaRatio = width / height;
		float viewRatio = (float) getWidth() / getHeight();

		float newScale = (areaRatio > viewRatio) ? getWidth() / width * 0.6f : (getHeight() / height)
				* 0.6f;
		newScale = getScale() * newScale;
		newScale = Math.max(1f, newScale);

		if ((Math.abs(newScale - getScale()) / newScale > .1)) {
			float[] coord = new float[] { a.cropRect.centerX(), a.cropRect.centerY() };
			getImageMatrix().mapPoints(coord);
			animateZoomTo(newScale, coord[0], coord[1], 300F);
		}
		keepInBounds(a);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < areas.size(); i++) {
			CropArea area = areas.get(i);
			area.draw(canvas);
		}
	}

	/**
	 * Adds an overlay and redraws; this view updates the area's matrix only on layout, zoom or
	 * pan.
	 */
	public void addArea(CropArea area) {
		areas.add(area);
		invalidate();
	}
}
