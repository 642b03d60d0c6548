/*
 * Lays out a fixed grid of fourteen clickable containers from grid_layout and fills them from an
 * ItemProvider. setAssistant asks the provider for one view per container index, handing in the
 * container's current child for reuse. onClick maps a clicked container back to its index for the
 * item listener. The containers list and containerIds share one order, which ties a view, its
 * index and its click together.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;

public class GridLayout extends LinearLayout  implements View.OnClickListener, View.OnLongClickListener {

	private static final int[] rowIds = new int[] {
		R.id.row0, R.id.row1, R.id.row2, R.id.row3,
		R.id.row4};
	/**
	 * Array order defines the index: container0 is index 0 and container13 is index 13.
	 */
	private static final int[] containerIds = new int[] {
		R.id.container0, R.id.container1, R.id.container2, R.id.container3,
		R.id.container4, R.id.container5, R.id.container6, R.id.container7,
		R.id.container8, R.id.container9, R.id.container10, R.id.container11,
		R.id.container12, R.id.container13};
	
	private ArrayList<RelativeLayout> containers = new ArrayList<RelativeLayout>();
	private Context context = null;
	private int count = 0;
	private ItemProvider assistant = null;
	
	private OnItemClickListener itemClickListener = null;
	
	public GridLayout(Context context) {
		this(context, null);
	}
	
	public GridLayout(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.grid_layout, this);
		
		findViews();
	}

	private void findViews() {
		
		RelativeLayout container = null;
		
		for(int i = 0; i < containerIds.length; i++) {
			// Every id here must exist in the inflated layout, since each container gets listeners
			// without a null check.
			container = (RelativeLayout)this.findViewById(containerIds[i]);
			container.setOnClickListener(this);
			container.setOnLongClickListener(this);
			containers.add(container);
		}
	}

	/**
	 * The provider's getView is called for indexes 0 to 13 whatever its getCount returns.
	 */
	public void setAssistant(ItemProvider provider) {
		assistant = provider;
		count = assistant.getCount();
		for(int i = 0; i < containers.size(); i++) {
			RelativeLayout container = containers.get(i);
			fillContainer(i, container);
		}
		this.invalidate();
	}

	/**
	 * Replaces the content of the container with the view supplied by the assistant.
	 * @return false if the index is out of range
	 */
	private boolean fillContainer(int i, RelativeLayout container) {
		if(i >= containers.size()) {
			return false;
		}
		
		View view = null;
		if(container != null) {
			view = container.getChildAt(0);
			view = assistant.getView(i, view);
		}
		
		// Children are removed before re-adding because the returned view may be that same child,
		// and a view cannot be added while it still has a parent.
		if(container.getChildCount() > 0) {
			container.removeAllViews();
		}
		
		// A null view leaves the container empty.
		if(view != null) {
			container.addView(view, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			container.invalidate();
		}
		
		return true;
	}

	@Override
	public void onClick(View view) {
		if(itemClickListener != null) {
			// The clicked view is a container, so its id is looked up in containerIds; a click on
			// container3 reports index 3.
			int id = view.getId();
			for(int i = 0; i < containerIds.length; i++) {
				if(id == containerIds[i]) {
					itemClickListener.onItemClick(i, view);
					break;
				}
			}
		}
	}

	public void setGridItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}
	
	public interface OnItemClickListener {
		
		public void onItemClick(int index, View view);
	}

	@Override
	public boolean onLongClick(View view) {
		// Long presses are consumed here and nothing else is done with them.
		return true;
	}
}
