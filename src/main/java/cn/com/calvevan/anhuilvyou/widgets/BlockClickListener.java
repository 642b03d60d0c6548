/*
 * Forwards a block tap to the block's click listener with the block and its blockId, so that
 * listener must be set before any tap.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;

class BlockClickListener implements View.OnClickListener {

	final BlockView block;
	
	BlockClickListener(BlockView block) {
		this.block = block;
	}

	@Override
	public void onClick(View v) {
		block.clickListener.onClick(block, block.blockId);
	}

}
