/*
 * Configures Weather for one forecast entry: no data key is set, and the range, condition, id,
 * weekday and wind keys use forecast names.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Weather;

public class FutureWeather extends Weather {

    public FutureWeather() {
        super();

        setTemperatureRangeKey("temperatureRange");
        setCurrentWeatherKey("weather");
        setCurrentWeatherIdKey("weatherId");
        setWeekKey("week");
        setCurrentWindKey("wind");
    }
}
