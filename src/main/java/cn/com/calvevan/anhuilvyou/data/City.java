/*
 * Parses a city whose label comes from cityname, or from name as a fallback, together with the
 * districts listed under its "child" array.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Title;

import org.json.JSONObject;

public class City extends Title {

    boolean leaf;
    DataList<Title> districts;

    public City() {
        super();

        setPrimaryKey("cityid");
        setSecondaryKey("cityname");
        addFallbackKey("name");
    }

    public DataList<Title> getDistricts() {
        return districts;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject data = json.optJSONObject("data");
        if (null != data) {
            json = data;
        }

        // leaf reads false when the key is missing; the districts are parsed in any case, as
        // District entries with a page size of 22.
        leaf = json.optBoolean("leaf");

        DataList<Title> districts = new DataList<>(District.class);
        districts.setArrayKey("child");
        districts.setPageSize(22);
        districts.parseJson(json);

        this.districts = districts;
    }
}
