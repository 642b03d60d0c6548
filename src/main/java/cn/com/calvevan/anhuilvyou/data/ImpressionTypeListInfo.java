/*
 * Parses an intro text, a picture path and a video path plus a list of impression categories, all
 * taken from "data" when present.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import org.json.JSONObject;

public class ImpressionTypeListInfo extends Result {
    String intro;
    String pic;
    String video;
    DataList<Summary> types;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject data = json.optJSONObject("data");
        if (null != data) {
            json = data;
        }

        // Missing strings read as empty, so after a parse the getters return "" rather than null.
        intro = json.optString("intro");
        intro = intro != null ? intro : "";
        pic = json.optString("pic");
        pic = pic != null ? pic : "";
        video = json.optString("video");
        video = video != null ? video : "";

        // Categories come from the "type" array as ImpressionType entries with a page size of 14,
        // and a new list replaces the old one on each parse.
        DataList<Summary> types = new DataList<>(ImpressionType.class);
        types.setArrayKey("type");
        types.setPageSize(14);
        types.parseJson(json);
        this.types = types;
    }

    public String getIntro() {
        return intro;
    }

    public String getPic() {
        return pic;
    }

    public String getVideo() {
        return video;
    }

    public DataList<Summary> getTypes() {
        return types;
    }
}
