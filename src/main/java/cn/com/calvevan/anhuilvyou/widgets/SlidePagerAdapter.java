/*
 * Pager adapter serving the SlidePager's list of prebuilt views; each page's view is also its key
 * object, so isViewFromObject is a plain identity check.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SlidePagerAdapter extends PagerAdapter {
	final SlidePager pager;

	SlidePagerAdapter(SlidePager pager) {
		this.pager = pager;
	}

	@Override
	public int getCount() {
		return this.pager.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Guards against the view list having shrunk since the page was created; such a view is
		// not removed by this call.
		if (position < this.pager.pageViews.size()) {
			container.removeView(this.pager.pageViews.get(position));
		}

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(this.pager.pageViews.get(position));

		return this.pager.pageViews.get(position);
	}
}
