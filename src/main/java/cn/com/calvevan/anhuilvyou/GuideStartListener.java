package cn.com.calvevan.anhuilvyou;

import android.view.View;

/**
 * The start button on the last guide page: a click opens the main tab.
 */
class GuideStartListener implements View.OnClickListener {

	final StartActivity.GuideAdapter holder;

	GuideStartListener(StartActivity.GuideAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.activity.openMainTab();
	}

}
