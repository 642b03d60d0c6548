package cn.com.calvevan.anhuilvyou;

import android.view.View;

/**
 * Whatever its name, a click here only opens the main tab.
 */
class StartRetryListener implements View.OnClickListener {

	final StartActivity.GuideAdapter holder;

	StartRetryListener(StartActivity.GuideAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.activity.openMainTab();
	}

}
