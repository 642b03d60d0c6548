/*
 * Lets the user switch each of eleven blocks on or off and keeps their order. onCreate rebuilds
 * the container from the BlockConfig list that getPrefs().loadBlocks returns. onPause writes the
 * current switches back through saveBlocks. Both methods must agree on what a config holds:
 * position is the view id and the index into BlockConfig's resource arrays, status is the switch
 * state, and indexValue is the block's place in the container.
 */
package cn.com.calvevan.anhuilvyou;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.calvevan.anhuilvyou.model.BlockConfig;
import cn.com.calvevan.anhuilvyou.widgets.SwitchItemView;
import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;
import java.util.Collections;

public class CustomActivity extends ImageLoaderActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_custom);
		restoreSelection(getPrefs().loadBlocks());
		
		View backView = findViewById(R.id.back);
		if (backView != null) {
			backView.setOnClickListener(new CustomBackListener(this));
		}
	}

	@Override
	protected void onPause() {
		// Saves on every pause, so the choice is kept however the screen is left.
		saveSelection();
		super.onPause();
	}
	
	private void saveSelection() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.continer);
		if (layout == null) {
			return;
		}
		
		ArrayList<BlockConfig> configs = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			
			if (child instanceof SwitchItemView) {
				SwitchItemView switchItem = (SwitchItemView) child;
				
				BlockConfig config = new BlockConfig();
				config.position = switchItem.getId();
				config.status = switchItem.getChecked();
				// Records the child's index in the container as its order.
				config.indexValue = i;
				
				if (configs == null) {
					configs = new ArrayList<BlockConfig>();
				}
				configs.add(config);
			}
		}
		
		// With no SwitchItemView children nothing is written, and the stored list stays as it was.
		if (configs != null) {
			getPrefs().saveBlocks(configs);
		}
	}
	
	private void restoreSelection(ArrayList<BlockConfig> configs) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.continer);
		if (layout == null) {
			return;
		}
		// Clears the container first, so items are not added on top of whatever it already holds.
		layout.removeAllViews();
		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Saved configs are used only when there are exactly 11 of them. A missing list, or a list
		// of any other size, falls back to all 11 blocks switched on in the default order 0 to 10.
		if (configs != null && configs.size() == 11) {
			// Sorted before the views are added, because the order of addView calls is the order
			// on screen.
			Collections.sort(configs, BlockConfig.ORDER_COMPARATOR);
			
			for (int i = 0; i < configs.size(); i++) {
				View child = createItem(configs.get(i).position, configs.get(i).status);
				layout.addView(child, lp);
			}
			
			return;
		}
		
		for (int i = 0; i < 11; i++) {
			View child = createItem(i, true);
			layout.addView(child, lp);
		}
	}
	
	/**
	 * index must be valid for both BlockConfig.imageResIds and BlockConfig.titleResIds.
	 */
	private View createItem(int index, boolean isChecked) {
		SwitchItemView view = new SwitchItemView(this);
		// The id doubles as the block index, which saveSelection reads back as position.
		view.setId(index);
		view.update(isChecked, 
				BlockConfig.imageResIds[index], BlockConfig.titleResIds[index]);
		
		return view;
	}
}
