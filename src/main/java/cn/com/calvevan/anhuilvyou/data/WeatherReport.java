package cn.com.calvevan.anhuilvyou.data;

import org.json.JSONObject;

/**
 * Weather document fetched by the daemon service; enabled once a non-empty document arrived.
 */
public class WeatherReport {
    private final JSONObject json;

    public WeatherReport() {
        this(null);
    }

    public WeatherReport(JSONObject json) {
        this.json = json;
    }

    public boolean isEnabled() {
        return json != null && json.length() > 0;
    }
}
