/*
 * Builds one row of up to three blocks: the row type picks one of three layouts, then each block
 * found in it is filled from the matching data entry.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.calvevan.wuhulvyou.R;

import java.util.ArrayList;

public class BlockRowView extends LinearLayout {

	private int rowType;
	private final int[] blockIds={R.id.block0,R.id.block1,R.id.block2};
	
	public BlockRowView(Context context,int type, ArrayList<BlockView.BlockData> datas) {
		super(context);
		rowType=type;
		LayoutInflater inflater=LayoutInflater.from(context);
		// A type other than 0, 1 or 2 inflates nothing, so no blocks are found and the data is
		// ignored.
		switch(rowType){
		case 0:{
			inflater.inflate(R.layout.block_row_bb, this);
		}break;
		case 1:{
			inflater.inflate(R.layout.block_row_ssb, this);
		}break;
		case 2:{
			inflater.inflate(R.layout.block_row_bss, this);
		}break;
		}
		setBlockDatas(datas);
	}
	
	private void setBlockDatas(ArrayList<BlockView.BlockData> datas){
		if(datas!=null){
			int dataCount=datas.size();
			for(int i=0;i<blockIds.length;i++){
				BlockView blockView=(BlockView) findViewById(blockIds[i]);
				if(blockView!=null){
					if(dataCount<i){
						blockView.setVisibility(View.INVISIBLE);
					}
					else{
						// With two entries, block2 gets no data and is made invisible, so it keeps
						// its space in the row.
						BlockView.BlockData data=null;
						if(i<datas.size()){
							data=datas.get(i);
						}
						if(data==null){
							blockView.setVisibility(View.INVISIBLE);
						}else{
							blockView.setBlockData(data);
						}
					}
				}
			}
		}
	}
}
