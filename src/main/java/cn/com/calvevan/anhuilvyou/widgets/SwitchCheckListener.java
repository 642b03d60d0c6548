/*
 * Copies a Switch's checked state into the owning SwitchItemView, so getChecked follows user
 * toggles on the switch.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.widget.CompoundButton;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SwitchItemView owner;
	
	 SwitchCheckListener(SwitchItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.checked=isChecked;
	}

}
