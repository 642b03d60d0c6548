/*
 * Passes the clicked view's id to TabActivity.selectTab, so one instance can serve every tab view.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final TabActivity activity;

	TabClickListener(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.selectTab(v.getId());
	}

}
