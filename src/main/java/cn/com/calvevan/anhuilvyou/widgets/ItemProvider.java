/*
 * Abstract source of item views: a count, and a view for each index given an older view.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;

public abstract class ItemProvider {

	public abstract int getCount();
	
	public abstract View getView(int index,View convert);
}
