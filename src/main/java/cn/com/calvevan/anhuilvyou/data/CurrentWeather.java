/*
 * Configures Weather to read today's values under the "weather" key, using the keys for
 * temperature range, condition, condition id and wind.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Weather;

public class CurrentWeather extends Weather {

    public CurrentWeather() {
        super();

        setDataKey("weather");
        setTemperatureRangeKey("temperatureRange");
        setCurrentWeatherKey("currentWeather");
        setCurrentWeatherIdKey("currentWeatherId");
        setCurrentWindKey("currentWind");
    }
}
