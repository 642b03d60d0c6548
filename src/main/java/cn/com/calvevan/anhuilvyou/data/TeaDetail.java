/*
 * Parses a tea detail with route-style keys: the base slots take rid, name, intro, photo and type,
 * and this class adds city id, name, path and days.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Detail;

import org.json.JSONObject;

public class TeaDetail extends Detail {
    String cityId;
    String cityName;
    String cityPath;
    int days;

    public TeaDetail() {
        super();

        setPrimaryKey("rid");
        setSecondaryKey("name");
        setMainKey("intro");
        setLabelKey("photo");
        setCategoryKey("type");
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject data = json.optJSONObject("data");
        if (null != data) {
            json = data;
        }

        // Read from "data" when present; missing strings become "" and a missing days value
        // becomes 0, with cityid kept as text.
        cityId = json.optString("cityid");
        cityId = cityId != null ? cityId : "";
        cityName = json.optString("cityname");
        cityName = cityName != null ? cityName : "";
        cityPath = json.optString("citypath");
        cityPath = cityPath != null ? cityPath : "";
        days = json.optInt("days");
    }
}
