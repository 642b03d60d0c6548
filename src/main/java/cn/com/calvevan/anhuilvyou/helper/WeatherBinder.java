/*
 * Copies weather strings into TextViews found by id under the given view. bindDetail passes its
 * WeatherDetail to bindWeather, which fills the shared Weather fields, and then adds the city name
 * and the current temperature. setText skips any id the layout lacks, one field at a time, so a
 * layout that shows only some of the fields still binds without error.
 */
package cn.com.calvevan.anhuilvyou.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.data.WeatherDetail;
import cn.com.calvevan.anhuilvyou.data.base.Weather;
import cn.com.calvevan.wuhulvyou.R;

/**
 * Fills a weather view (detail preview, today, forecast row) from the weather data.
 */
public class WeatherBinder {

	public static void bindWeather(Context context, Weather weather, View view) {
		setText(view, R.id.week, weather.getWeek());
		setText(view, R.id.weather_desc, weather.getCurrentWeather());
		setText(view, R.id.wind, weather.getCurrentWind());
		setText(view, R.id.temp_range, weather.getTemperatureRange());
	}

	public static void bindDetail(Context context, WeatherDetail detail, View view) {
		bindWeather(context, detail, view);
		setText(view, R.id.city_name, detail.getCityName());
		setText(view, R.id.temperature, detail.getCurrentTemperature());
	}

	private static void setText(View view, int id, String text) {
		TextView tv = (TextView) view.findViewById(id);
		if (tv != null) {
			tv.setText(text);
		}
	}
}
