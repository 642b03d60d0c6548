/*
 * Holds current weather, several extra strings and a forecast list, filled from a JSON response or
 * from a Parcel. The no-argument constructor sets the keys Weather reads, and parseJson then lets
 * Result and Weather fill their fields before reading the rest from "data" or the root. The Parcel
 * constructor and writeToParcel share one order: Result, the five Weather strings, the six strings
 * here, then the list.
 */
package cn.com.calvevan.anhuilvyou.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Weather;

import org.json.JSONObject;

public class WeatherDetail extends Weather implements Parcelable {
    String cityName;        //当地名称
    String currentTemperature;        //当前温度
    String humidity; // 当前湿度
    String weatherIndex; //生活指数
    String alertMessage;        //灾害预警
    String date;

    DataList<Weather>futureWeathers; //预报集合


    public WeatherDetail() {
        setCurrentWeatherKey("currentWeather");
        setCurrentWeatherIdKey("currentWeatherId");
        setWeekKey("week");
        setCurrentWindKey("currentWind");
        setTemperatureRangeKey("temperatureRange");
    }

    /**
     * Keys are not restored here, so a later parseJson on this instance leaves the five Weather
     * fields as read from the parcel.
     */
    public WeatherDetail(Parcel in) {
        super(in);
        alertMessage = in.readString();
        cityName = in.readString();
        date = in.readString();
        humidity = in.readString();
        currentTemperature = in.readString();
        weatherIndex = in.readString();

        futureWeathers = new DataList<>(Weather.class);
        // Items come back as plain Weather, since Weather.CREATOR builds them.
        futureWeathers.setItems(in.createTypedArrayList(Weather.CREATOR));
    }

    public String getCityName() {
        return cityName;
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public DataList<Weather> getFutureWeathers() {
        return futureWeathers;
    }

    @Override
    public void parseJson(JSONObject root) {
        super.parseJson(root);

        // The detail fields live under "data" when that object exists, otherwise directly in the
        // root.
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            root = data;
        }

        alertMessage = root.optString("alertMessage");
        alertMessage = alertMessage == null ? "" : alertMessage;

        cityName = root.optString("cityName");
        cityName = cityName == null ? "" : cityName;

        date = root.optString("date");
        date = date == null ? "" : date;

        humidity = root.optString("currentHumidity");
        humidity = humidity == null ? "" : humidity;

        currentTemperature = root.optString("currentTemperature");
        currentTemperature = currentTemperature == null ? "" : currentTemperature;

        weatherIndex = root.optString("weatherIndex");
        weatherIndex = weatherIndex == null ? "" : weatherIndex;

        // A fresh list is built on each call because DataList appends to its items, and reusing
        // the old one would duplicate forecasts; items are created reflectively as FutureWeather.
        DataList<Weather> futureWeathers = new DataList<>(FutureWeather.class);
        futureWeathers.setArrayKey("futureWeathers");
        futureWeathers.setPageSize(24);

        // Parsed against the unwrapped object, so "futureWeathers" and "page" are looked up inside
        // "data".
        futureWeathers.parseJson(root);

        this.futureWeathers = futureWeathers;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(alertMessage != null ? alertMessage : "");
        dest.writeString(cityName != null ? cityName : "");
        dest.writeString(date != null ? date : "");
        dest.writeString(humidity != null ? humidity : "");
        dest.writeString(currentTemperature != null ? currentTemperature : "");
        dest.writeString(weatherIndex != null ? weatherIndex : "");
        dest.writeTypedList(futureWeathers.getItems());
    }

    public static final Creator<WeatherDetail> CREATOR = new WeatherDetailCreator();
}
