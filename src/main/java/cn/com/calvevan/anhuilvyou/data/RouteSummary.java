/*
 * Parses a route list entry whose base slots take rid, name, intro, photo, type and url, and adds
 * the city id, city name and day count.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

import org.json.JSONObject;

public class RouteSummary extends Summary {
    String cityId;
    String cityName;
    int days;

    public RouteSummary() {
        super();

        setPrimaryKey("rid");
        setSecondaryKey("name");
        setMainKey("intro");
        setLabelKey("photo");
        setCategoryKey("type");
        setStatusKey("url");
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject data = json.optJSONObject("data");
        if (null != data) {
            json = data;
        }

        // Read from "data" when present and from the entry itself otherwise; missing strings
        // become "" and a missing days value becomes 0.
        cityId = json.optString("cityid");
        cityId = cityId != null ? cityId : "";
        cityName = json.optString("cityname");
        cityName = cityName != null ? cityName : "";
        days = json.optInt("days");
    }
}
