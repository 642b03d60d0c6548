/*
 * Toggles a SwitchItemView through its open and close buttons: the tapped button becomes selected,
 * the other is deselected, and the owner's checked flag follows. Taps from any other view are
 * ignored.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;

import cn.com.calvevan.wuhulvyou.R;

class OpenCloseClickListener implements View.OnClickListener {

	final SwitchItemView owner;
	
	OpenCloseClickListener(SwitchItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.open_btn){
			owner.openButton.setSelected(true);
			owner.closeButton.setSelected(false);
			owner.checked=true;
		}else 
		if(v.getId()==R.id.close_btn){
			owner.openButton.setSelected(false);
			owner.closeButton.setSelected(true);
			owner.checked=false;
		}
	}


}
