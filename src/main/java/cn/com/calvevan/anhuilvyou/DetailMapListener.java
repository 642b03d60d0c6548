/*
 * On each click, opens the map at the activity's current latitude and longitude, labelled with
 * detailName, through openMap.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class DetailMapListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailMapListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openMap(this.activity.latitude, this.activity.longitude, this.activity.detailName);
	}

}
