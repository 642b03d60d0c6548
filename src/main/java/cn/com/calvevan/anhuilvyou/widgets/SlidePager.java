/*
 * ViewPager whose pages are built in setAssistant from an ItemProvider into pageViews and served
 * through a SlidePagerAdapter. A count of zero leaves the earlier pages and adapter untouched.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class SlidePager extends ViewPager {

	Context context = null;
	int count = 0;
	int position = 0;
	ItemProvider assistant = null;
	boolean enabled = false;
	
	ArrayList<View> pageViews = new ArrayList<View>();
	PagerAdapter pagerAdapter = new SlidePagerAdapter(this);
	
	
	public SlidePager(Context context) {
		this(context, null);
	}
	
	public SlidePager(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	public void setAssistant(ItemProvider assistant) {
		this.assistant = assistant;
		count = this.assistant.getCount();
		if(count > 0) {
			pageViews.clear();
			for(int i = 0; i < count; i++) {
				View view = this.assistant.getView(i, null);
				// Null views are skipped, so pageViews can hold fewer pages than the count: five
				// items with one null give four pages.
				if(view != null) {
					pageViews.add(view);
				}
			}
			
			this.setAdapter(pagerAdapter);
		}
		this.invalidate();
	}
}
