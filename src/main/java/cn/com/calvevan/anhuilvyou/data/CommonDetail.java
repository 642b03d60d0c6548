/*
 * Parses a full detail page. The base class maps the id, name, intro, photo, price, type, url,
 * address, code and tel keys. After that, every field is read from "data" when present: location,
 * postcode and price, optional weather, the comment and photo lists, and the comment totals. The
 * lists are rebuilt on each parse, but the totals only change when "commentinfo" exists.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Detail;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.data.base.Weather;

import org.json.JSONObject;

public class CommonDetail extends Detail {
    int city;
    String fax;
    double pointy;
    double pointx;
    int postcode;
    int price;
    int section;
    String status2;
    DataList<Summary> comments;
    DataList<Summary> photos;
    int commentTotal;
    String commentAvg;
    Weather weather;

    public CommonDetail() {
        super();

        setPrimaryKey("id");
        setSecondaryKey("name");
        setMainKey("intro");
        setLabelKey("photo");
        setCountKey("price");
        setCategoryKey("type");
        setStatusKey("url");
        setValueKey("address");
        setIntKey("code");
        setTextKey("tel");
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject data = json.optJSONObject("data");
        if (null != data) {
            json = data;
        }

        city = json.optInt("city");
        fax = json.optString("fax");
        fax = fax != null ? fax : "";
        // optDouble yields NaN for a missing coordinate, so callers must check for NaN before
        // using the point.
        pointy = json.optDouble("pointy");
        pointx = json.optDouble("pointx");
        postcode = json.optInt("postcode");
        price = json.optInt("price");
        section = json.optInt("section");
        // status2 holds the "status" string, which is separate from the status slot that the
        // constructor maps to "url".
        status2 = json.optString("status");
        status2 = status2 != null ? status2 : "";

        // Weather is only created when the key exists and stays null otherwise; CurrentWeather
        // gets the whole object because its data key is "weather".
        if (json.has("weather")) {
            weather = new CurrentWeather();
            weather.parseJson(json);
        }

        DataList<Summary> comments = new DataList<>(Comment.class);
        comments.setArrayKey("comment");
        comments.setPageSize(10);
        comments.parseJson(json);
        this.comments = comments;

        // Photos come from the "pic" array as PhotoInfo entries, with a page size of 11.
        DataList<Summary> photos = new DataList<>(PhotoInfo.class);
        photos.setArrayKey("pic");
        photos.setPageSize(11);
        photos.parseJson(json);
        this.photos = photos;

        JSONObject commentinfo = json.optJSONObject("commentinfo");

        // Without commentinfo, commentTotal stays 0 and commentAvg stays null on a fresh instance.
        if (null != commentinfo) {
            commentTotal = commentinfo.optInt("total");
            commentAvg = commentinfo.optString("avg");
            commentAvg = commentAvg != null ? commentAvg : "";
        }
    }

    public String getFax() {
        return fax;
    }

    public double getPointy() {
        return pointy;
    }

    public double getPointx() {
        return pointx;
    }

    public int getPostcode() {
        return postcode;
    }

    public DataList<Summary> getComments() {
        return comments;
    }

    public DataList<Summary> getPhotos() {
        return photos;
    }
}
