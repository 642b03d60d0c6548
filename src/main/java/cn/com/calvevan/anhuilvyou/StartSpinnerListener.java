/*
 * Links a selection widget to StartActivity: selecting a position passes it to highlightPosition,
 * and losing all selection opens the main tab.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;
import android.widget.AdapterView;

class StartSpinnerListener implements AdapterView.OnItemSelectedListener {

	final StartActivity activity;

	StartSpinnerListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.activity.highlightPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		this.activity.openMainTab();
	}

}
