/*
 * Opens WeatherForecastActivity from the detail screen that owns the weather load task, handing
 * over the WeatherDetail captured when the listener was built as the "weather" extra.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

import cn.com.calvevan.anhuilvyou.data.WeatherDetail;

class WeatherForecastClickListener implements View.OnClickListener {
    final DetailActivity.WeatherLoadTask loadTask;
    private final WeatherDetail weather;

    WeatherForecastClickListener(DetailActivity.WeatherLoadTask task, WeatherDetail forecast) {
        loadTask = task;
        weather = forecast;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(loadTask.owner, WeatherForecastActivity.class);
        intent.putExtra("weather", weather);
        loadTask.owner.startActivity(intent);
    }
}
