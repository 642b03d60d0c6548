/*
 * Lays out block data as stacked rows whose layout type cycles through 0, 1 and 2, with each row
 * taking the item count for its type. Row height comes from a value shared through MyApplication.
 * While that value is still unset, the first layout pass fixes it at a third of this view's height
 * and resizes the rows already added.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.calvevan.anhuilvyou.MyApplication;

import java.util.ArrayList;

public class BlockGridView extends RelativeLayout {

	private Context context;
	private ArrayList<BlockView.BlockData> blockData;
	private LinearLayout rowContainer;
	private int[] itemCounts;
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(MyApplication.getSubWidth()<=0){
			// Example: a view 900 px tall gives rows 300 px high, and later calls to setBlockDatas
			// read this value instead of measuring again.
			int height=(b-t)/3;
			MyApplication.setSubWidth(height);
			int count=rowContainer!=null?rowContainer.getChildCount():0;
			for(int i=0;i<count;i++){
				View v=rowContainer.getChildAt(i);
				if(v instanceof BlockRowView){
					ViewGroup.LayoutParams params=v.getLayoutParams();
					params.height=height;
					v.setLayoutParams(params);
				}
			}
		}
	}

	public void setBlockDatas(ArrayList<BlockView.BlockData> data){
		if(rowContainer!=null){
			rowContainer.removeAllViews();
			this.blockData=data;
			int height=MyApplication.getSubWidth();
			// Before any layout pass has set the shared height, rows fall back to a sixth of the
			// screen height, so a 1920 px screen gives 320.
			if(height<=0){
				height=MyApplication.getScreenHeight()/6;
			}
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
			if(blockData!=null){
				int size=blockData.size();
				int start=0;
				int type=0;
				// rows cycle through the three row layouts
				while(start<size){
					type=type%3;
					ArrayList<BlockView.BlockData> rowData=new ArrayList<BlockView.BlockData>();
					for(int i=0;i<itemCounts[type];i++){
						if(i+start<size){
							rowData.add(data.get(start+i));
						}
						else {
							break;
						}
					}
					BlockRowView rowView=new BlockRowView(context, type, rowData);
					rowContainer.addView(rowView, params);
					// start advances by the full count even when the last row was short, so the
					// loop ends after that row.
					start=start+itemCounts[type];
					type++;
				}
			}
		}
	}

	protected BlockGridView() {
		super(null);
	}
	
}
