/*
 * Parses and parcels five weather strings on top of Result's status. The keys start unset, so a
 * caller or subclass must set them before parseJson. The values are read from the object named by
 * dataKey, "data" by default, or from the root when that object is missing. The parcel layout is
 * Result's code and message, then the five strings in a fixed order that subclasses such as
 * WeatherDetail extend.
 */
package cn.com.calvevan.anhuilvyou.data.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class Weather extends Result {
    /**
     * Unlike Title, Summary and Detail, which always unwrap "data", this key is configurable.
     */
    String dataKey = "data";
    String currentWeatherIdKey;        //当前天气Id
    String currentWeatherKey;//当前天气
    String weekKey;                    //当前星期
    String currentWindKey;        //风向信息
    String temperatureRangeKey;        //温度范围

    String currentWeatherId;        //当前天气Id
    String currentWeather;//当前天气
    String week;                    //当前星期
    String currentWind;        //风向信息
    String temperatureRange;        //温度范围

    public Weather() {

    }

    /**
     * Reads in the same order writeToParcel writes; only values travel through the parcel, so the
     * keys stay null afterwards.
     */
    public Weather(Parcel in) {
        super(in);
        currentWeather = in.readString();
        currentWeatherId = in.readString();
        week = in.readString();
        currentWind = in.readString();
        temperatureRange = in.readString();
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setCurrentWeatherKey(String currentWeatherKey) {
        this.currentWeatherKey = currentWeatherKey;
    }

    public void setCurrentWeatherIdKey(String currentWeatherIdKey) {
        this.currentWeatherIdKey = currentWeatherIdKey;
    }

    public void setWeekKey(String weekKey) {
        this.weekKey = weekKey;
    }

    public void setCurrentWindKey(String currentWindKey) {
        this.currentWindKey = currentWindKey;
    }

    public void setTemperatureRangeKey(String temperatureRangeKey) {
        this.temperatureRangeKey = temperatureRangeKey;
    }

    public String getCurrentWeather() {
        return currentWeather;
    }

    public String getCurrentWeatherId() {
        return currentWeatherId;
    }

    public String getWeek() {
        return week;
    }

    public String getCurrentWind() {
        return currentWind;
    }

    public String getTemperatureRange() {
        return temperatureRange;
    }

    @Override
    public void parseJson(JSONObject root) {
        super.parseJson(root);

        JSONObject data = root.optJSONObject(dataKey);

        if (data != null)
            root = data;

        // An unset key keeps the earlier value; on a fresh plain Weather with no keys set, all
        // five fields end as empty strings.
        if (!TextUtils.isEmpty(currentWeatherKey))
            currentWeather = root.optString(currentWeatherKey);

        currentWeather = currentWeather == null ? "" : currentWeather;

        if (!TextUtils.isEmpty(currentWeatherIdKey))
            currentWeatherId = root.optString(currentWeatherIdKey);

        currentWeatherId = currentWeatherId == null ? "" : currentWeatherId;

        if (!TextUtils.isEmpty(weekKey))
            week = root.optString(weekKey);

        week = week == null ? "" : week;

        if (!TextUtils.isEmpty(currentWindKey))
            currentWind = root.optString(currentWindKey);

        currentWind = currentWind == null ? "" : currentWind;

        if (!TextUtils.isEmpty(temperatureRangeKey))
            temperatureRange = root.optString(temperatureRangeKey);

        temperatureRange = temperatureRange == null ? "" : temperatureRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Result's fields go first, so the Parcel constructor can hand the same stream to super
        // before reading these.
        super.writeToParcel(dest, flags);
        dest.writeString(currentWeather != null ? currentWeather : "");
        dest.writeString(currentWeatherId != null ? currentWeatherId : "");
        dest.writeString(week != null ? week : "");
        dest.writeString(currentWind != null ? currentWind : "");
        dest.writeString(temperatureRange != null ? temperatureRange : "");
    }

    /**
     * WeatherDetail uses it to rebuild its forecast list, so those items unparcel as plain
     * Weather.
     */
    public static final Creator<Weather> CREATOR = new WeatherCreator();
}
