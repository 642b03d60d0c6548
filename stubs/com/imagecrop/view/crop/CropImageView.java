// Stand-in for the image-crop library's CropImageView: an ImageView showing its bitmap through a display matrix, which
// is a fit-to-view base matrix followed by the user's zoom and pan.
package com.imagecrop.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
	protected BitmapDrawable displayedBitmap = new BitmapDrawable(getResources(), (Bitmap) null);
	private final Matrix base = new Matrix();
	private final Matrix supp = new Matrix();
	private final Matrix display = new Matrix();

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		displayedBitmap = new BitmapDrawable(getResources(), bm);
		if (bm != null) {
			// Drawn at its pixel size, so image coordinates are bitmap pixels.
			displayedBitmap.setTargetDensity(bm.getDensity());
		}
		setImageDrawable(displayedBitmap);
	}

	public void setImageBitmapResetBase(Bitmap bm, boolean resetSupp) {
		setImageBitmap(bm);
		if (resetSupp) {
			supp.reset();
		}
		fitBase();
	}

	public void clear() {
		setImageBitmap(null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fitBase();
	}

	private void fitBase() {
		Bitmap bm = displayedBitmap.getBitmap();
		if (bm != null && getWidth() > 0 && getHeight() > 0) {
			float s = Math.min((float) getWidth() / bm.getWidth(), (float) getHeight() / bm.getHeight());
			base.setScale(s, s);
			base.postTranslate((getWidth() - bm.getWidth() * s) / 2, (getHeight() - bm.getHeight() * s) / 2);
		}
		apply();
	}

	private void apply() {
		display.set(base);
		display.postConcat(supp);
		setImageMatrix(display);
	}

	/** The user's zoom; 1 shows the whole image fitted to the view. */
	public float getScale() {
		float[] v = new float[9];
		supp.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		supp.postScale(delta, delta, centerX, centerY);
		apply();
		center(true, true);
	}

	protected void postTranslate(float deltaX, float deltaY) {
		supp.postTranslate(deltaX, deltaY);
		apply();
	}

	protected void panBy(float deltaX, float deltaY) {
		postTranslate(deltaX, deltaY);
	}

	protected void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float from = getScale();
		final long start = SystemClock.uptimeMillis();
		post(new Runnable() {
			public void run() {
				float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
				zoomTo(from + (scale - from) * t, centerX, centerY);
				if (t < 1f) {
					postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * Pans so the image is centred along each asked axis where it is smaller than the view, and otherwise leaves no
	 * gap at its edges.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap bm = displayedBitmap.getBitmap();
		if (bm == null) {
			return;
		}
		RectF r = new RectF(0, 0, bm.getWidth(), bm.getHeight());
		display.mapRect(r);
		float dx = horizontal ? shift(r.left, r.right, getWidth()) : 0;
		float dy = vertical ? shift(r.top, r.bottom, getHeight()) : 0;
		if (dx != 0 || dy != 0) {
			postTranslate(dx, dy);
		}
	}

	private static float shift(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
