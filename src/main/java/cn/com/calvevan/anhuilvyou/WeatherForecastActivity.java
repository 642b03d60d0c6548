/*
 * Shows a city's current weather and its coming days. When the intent carries a WeatherDetail
 * under "weather" it is shown at once; otherwise the title shows the default city and ForecastTask
 * fetches detail id "1" in the background. showWeather binds today's view and fills the forecast
 * list with ForecastAdapter.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.anhuilvyou.helper.WeatherBinder;
import cn.com.calvevan.anhuilvyou.api.WeatherApi;
import cn.com.calvevan.anhuilvyou.data.WeatherDetail;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Weather;
import cn.com.calvevan.wuhulvyou.R;

import java.util.List;

public class WeatherForecastActivity extends ImageLoaderActivity {
	
	/**
	 * Read by ForecastTask when it runs; the default city uses "1".
	 */
	private String detailId = "1";
	private View todayView = null;
	private LayoutInflater inflater = null;

	private boolean useDefaultCity = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		WeatherDetail detail = intent.getParcelableExtra("weather");
		if (detail == null){
			useDefaultCity = true;
		}
		// May be null when the extra is absent; it is overwritten with "1" whenever no detail was
		// passed.
		detailId = intent.getStringExtra("detail id");
		
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.activity_weather_forecast);
		
		View v = findViewById(R.id.back);
		if (v != null) {
			v.setOnClickListener(new WeatherBackListener(this));
		}
		
		TextView tv_cityName = (TextView) findViewById(R.id.title);
		if (useDefaultCity) {
			// Without a passed forecast, load the default city's weather.
			detailId = "1";
			tv_cityName.setText(getString(R.string.default_city_name));
			// The task finishes later, so the forecast list stays empty until its result arrives.
			new ForecastTask(this).execute();
		} else {
			tv_cityName.setText(getString(R.string.weather_forecast, detail.getCityName()));
			showWeather(detail);
		}
	}

	/**
	 * Expects getFutureWeathers() to return a list holder; only a null item list skips filling the
	 * ListView.
	 */
	private void showWeather(final WeatherDetail detail) {
		View todayView = findViewById(R.id.today);
		if (todayView != null) {
			WeatherBinder.bindDetail(this, detail, todayView);
		}
		
		List<Weather> items = detail.getFutureWeathers().getItems();
		
		if (items != null) {
			ListView lv = (ListView) findViewById(R.id.forecast_list);
			lv.setAdapter(new ForecastAdapter(items));
		}
	}

	private class ForecastAdapter extends BaseAdapter {
		
		List<Weather> weathers = null;
		
		ForecastAdapter(List<Weather> items) {
			weathers = items;
		}
		
		@Override
		public int getCount() {
			return weathers.size();
		}

		@Override
		public Object getItem(int position) {
			return weathers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			
			// Rows are recycled; bindWeather refills every field on each call.
			if (convertView == null) {
				v = inflater.inflate(R.layout.weather_date, parent, false);
			} else {
				v = convertView;				
			}
			
			WeatherBinder.bindWeather(WeatherForecastActivity.this, weathers.get(position), v);
			
			return v;
		}
		
	}
	
	/**
	 * Fetches weather for detailId away from the UI thread and shows it when the result is a
	 * successful WeatherDetail.
	 */
	private class ForecastTask extends BaseAsyncTask<Void, Void, Result> {
		
		public ForecastTask(Context context) {
			super(context);
		}

		@Override
		public Result loadInBackground(Void... params) {
			// detailId is read when the task runs, not when it is created.
			return WeatherApi.getWeather(context, detailId);
		}

		@Override
		protected void onResult(Result result) {
			super.onResult(result);
			// A failed, null or non-WeatherDetail result leaves the default city title and an
			// empty forecast.
			if (result != null && result.isSuccess() && result instanceof WeatherDetail){
				WeatherDetail detail = (WeatherDetail) result;
				TextView tv_cityName = (TextView) findViewById(R.id.title);
				tv_cityName.setText(getString(R.string.weather_forecast, detail.getCityName()));
				showWeather(detail);
			}
		}
	}
}
