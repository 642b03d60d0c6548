// Stand-in for the circle menu library's CircleLayout: lays its children out evenly on a circle and reports taps.
package com.szugyi.circlemenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CircleLayout extends ViewGroup implements View.OnClickListener {
	/** Told which child was tapped, with its content description as name. */
	public interface OnItemClickListener {
		void onItemClick(View view, String name);
	}

	private OnItemClickListener listener;

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		child.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onItemClick(v, v.getContentDescription() == null ? null : v.getContentDescription().toString());
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = getDefaultSize(0, widthSpec);
		int h = getDefaultSize(0, heightSpec);
		w = w == 0 ? h : w;
		h = h == 0 ? w : h;
		// Each child gets at most a third of the circle's diameter.
		int child = MeasureSpec.makeMeasureSpec(Math.min(w, h) / 3, MeasureSpec.AT_MOST);
		measureChildren(child, child);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int n = 0;
		int size = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (c.getVisibility() != GONE) {
				n++;
				size = Math.max(size, Math.max(c.getMeasuredWidth(), c.getMeasuredHeight()));
			}
		}
		float cx = (r - l) / 2f;
		float cy = (b - t) / 2f;
		float radius = Math.min(cx, cy) - size / 2f;
		int k = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (c.getVisibility() == GONE) {
				continue;
			}
			// The first child sits at the top, the others follow clockwise.
			double angle = 2 * Math.PI * k++ / n - Math.PI / 2;
			int x = Math.round(cx + radius * (float) Math.cos(angle)) - c.getMeasuredWidth() / 2;
			int y = Math.round(cy + radius * (float) Math.sin(angle)) - c.getMeasuredHeight() / 2;
			c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
		}
	}
}
