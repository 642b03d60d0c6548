/*
 * Highlights the type button and clears the city button. With a type provider set, it cancels any
 * pending load, then shows the list directly if types are already held, and otherwise starts a new
 * LoadTask for the clicked view's id.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.graphics.Color;
import android.view.View;

import cn.com.calvevan.wuhulvyou.R;

class CityTypeSecondClickListener implements View.OnClickListener {

	final CityTypeChoiceView view;

	 CityTypeSecondClickListener(CityTypeChoiceView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.typeButton.setBackgroundResource(R.drawable.choose_bg);
		view.cityButton.setBackgroundColor(Color.TRANSPARENT);
		if(view.typeProvider!=null){
			if(view.loadTask!=null){
				view.loadTask.cancel(true);
			}
			if(view.types!=null&&view.types.size()>0){
				view.showList(v.getId());
			}else {
				view.loadTask=view.new LoadTask(view.context);
				view.loadTask.execute(v.getId());
			}
		}
	}

}
