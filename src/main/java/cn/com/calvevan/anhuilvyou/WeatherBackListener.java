/*
 * Click handler that finishes WeatherForecastActivity on every click directly, without going
 * through onBackPressed.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;

class WeatherBackListener implements View.OnClickListener {

	final WeatherForecastActivity activity;

	WeatherBackListener(WeatherForecastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
