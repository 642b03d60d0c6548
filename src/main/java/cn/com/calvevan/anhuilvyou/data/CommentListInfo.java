/*
 * Parses one page of comments together with rating statistics from the "info" object, reading both
 * from "data" when that object exists.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.data.base.Title;

import org.json.JSONObject;

public class CommentListInfo extends Title {
    int avg;
    int total;
    int first;
    int second;
    int third;
    int four;
    int five;
    DataList<Summary> comments;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject data = json.optJSONObject("data");
        if (null != data) {
            json = data;
        }

        // Comments come from the "comment" array as Comment entries, ten per page, and a new list
        // replaces the old one on each parse.
        DataList<Summary> comments = new DataList<>(Comment.class);
        comments.setArrayKey("comment");
        comments.setPageSize(10);
        comments.parseJson(json);
        this.comments = comments;

        // Without an "info" object, every count keeps its earlier value, which is 0 on a fresh
        // instance; when "info" is present, any missing key inside it reads as 0.
        JSONObject info = json.optJSONObject("info");
        if (null != info) {
            total = info.optInt("total");
            avg = info.optInt("avg");
            first = info.optInt("first");
            second = info.optInt("second");
            // The third count is read from the key spelled "thrid"; any rename must keep this
            // exact spelling or the value reads as 0.
            third = info.optInt("thrid");
            four = info.optInt("four");
            five = info.optInt("five");
        }
    }

    public int getAvg() {
        return avg;
    }

    public int getTotal() {
        return total;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFour() {
        return four;
    }

    public int getFive() {
        return five;
    }

    public DataList<Summary> getComments() {
        return comments;
    }
}
