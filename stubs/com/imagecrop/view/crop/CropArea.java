// Stand-in for the image-crop library's CropArea: a crop rectangle kept in image coordinates, drawn through the
// view's display matrix, and moved or grown by touch.
package com.imagecrop.view.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class CropArea {
	public enum DragMode {
		None, Move, Grow
	}

	// Hit codes: MISS and MOVE as the callers read them, the others are edges, or-ed at corners.
	private static final int MISS = 1, LEFT = 2, RIGHT = 4, TOP = 8, BOTTOM = 16, MOVE = 32;
	private static final float TOUCH_SLOP = 24f;

	public Matrix matrix;
	public boolean focused;
	/** cropRect in view coordinates. */
	public Rect drawRect;
	public RectF cropRect;
	private final View view;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF imageRect;
	private boolean circle;
	private boolean keepAspect;
	private float aspect;
	private boolean hidden;
	private DragMode mode = DragMode.None;

	public CropArea(View view) {
		this.view = view;
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {
		this.matrix = new Matrix(m);
		this.imageRect = new RectF(imageRect);
		this.cropRect = cropRect;
		this.circle = circle;
		this.keepAspect = keepAspect;
		this.aspect = cropRect.width() / cropRect.height();
		invalidate();
	}

	public void invalidate() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		drawRect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
		view.invalidate();
	}

	/** The crop in bitmap pixels. */
	public Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	public void setFocus(boolean focus) {
		focused = focus;
	}

	public void setFocused(boolean focus) {
		setFocus(focus);
	}

	public boolean hasFocus() {
		return focused;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setMode(DragMode mode) {
		this.mode = mode;
	}

	public void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		paint.setColor(focused ? 0xFFFF8800 : 0xFFFFFFFF);
		paint.setStrokeWidth(mode == DragMode.None ? 2 : 4);
		if (circle) {
			canvas.drawOval(new RectF(drawRect), paint);
		} else {
			canvas.drawRect(drawRect, paint);
		}
	}

	/** MISS, MOVE inside the area, or the edges within reach of (x, y) in view coordinates. */
	public int getHit(float x, float y) {
		Rect r = drawRect;
		if (hidden || x < r.left - TOUCH_SLOP || x > r.right + TOUCH_SLOP || y < r.top - TOUCH_SLOP
				|| y > r.bottom + TOUCH_SLOP) {
			return MISS;
		}
		int hit = 0;
		if (Math.abs(x - r.left) < TOUCH_SLOP) {
			hit |= LEFT;
		} else if (Math.abs(x - r.right) < TOUCH_SLOP) {
			hit |= RIGHT;
		}
		if (Math.abs(y - r.top) < TOUCH_SLOP) {
			hit |= TOP;
		} else if (Math.abs(y - r.bottom) < TOUCH_SLOP) {
			hit |= BOTTOM;
		}
		if (hit == 0) {
			hit = r.contains((int) x, (int) y) ? MOVE : MISS;
		}
		return hit;
	}

	/** Moves the area or its hit edges by a drag of (dx, dy) in view coordinates, staying inside the image. */
	public void handleMotion(int hit, float dx, float dy) {
		if (hit == MISS) {
			return;
		}
		float[] d = { dx, dy };
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		inverse.mapVectors(d);
		if (hit == MOVE) {
			cropRect.offset(Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, d[0])),
					Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, d[1])));
			invalidate();
			return;
		}
		RectF r = new RectF(cropRect);
		if ((hit & LEFT) != 0) {
			r.left += d[0];
		} else if ((hit & RIGHT) != 0) {
			r.right += d[0];
		}
		if ((hit & TOP) != 0) {
			r.top += d[1];
		} else if ((hit & BOTTOM) != 0) {
			r.bottom += d[1];
		}
		if (keepAspect && (hit & (LEFT | RIGHT)) != 0) {
			// A dragged side edge sets the height; the edge opposite a dragged top or bottom stays.
			if ((hit & TOP) != 0) {
				r.top = r.bottom - r.width() / aspect;
			} else {
				r.bottom = r.top + r.width() / aspect;
			}
		} else if (keepAspect) {
			r.right = r.left + r.height() * aspect;
		}
		// A grow that would leave the image or make the area tiny is refused.
		if (r.width() >= 16 && r.height() >= 16 && imageRect.contains(r)) {
			cropRect.set(r);
			invalidate();
		}
	}
}
