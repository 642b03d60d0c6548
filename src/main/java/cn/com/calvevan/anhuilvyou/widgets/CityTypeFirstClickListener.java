/*
 * Highlights the city button and clears the type button. With a city provider set, it cancels any
 * pending load, then shows the list directly if cities are already held, and otherwise starts a
 * new LoadTask for the clicked view's id.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.graphics.Color;
import android.view.View;

import cn.com.calvevan.wuhulvyou.R;

class CityTypeFirstClickListener implements View.OnClickListener {

	final CityTypeChoiceView view;	
	
	CityTypeFirstClickListener(CityTypeChoiceView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.cityButton.setBackgroundResource(R.drawable.choose_bg);
		view.typeButton.setBackgroundColor(Color.TRANSPARENT);
		if(view.cityProvider!=null){
			if(view.loadTask!=null){
				view.loadTask.cancel(true);
			}
			if(view.cities!=null&&view.cities.size()>0){
				view.showList(v.getId());
			}
			else {
				view.loadTask=view.new LoadTask(view.context);
				view.loadTask.execute(v.getId());
			}
		}
	}

}
