/*
 * Reads account counters and a photo path from a JSON reply, taking them from the nested "data"
 * object when there is one, and exposes them through getters.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Result;

import org.json.JSONObject;

public class AccountInfo extends Result {
    int collect;
    int comment;
    int messageCount;
    int sign;
    String photo;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        // The base class gets the whole reply, but the fields below come from "data" when it is an
        // object, and from the top level otherwise.
        JSONObject data = json.optJSONObject("data");

        if (null != data) {
            json = data;
        }

        collect = json.optInt("collect");
        comment = json.optInt("comment");
        // The payload key "message" fills messageCount; missing ints read as 0.
        messageCount = json.optInt("message");
        sign = json.optInt("sign");
        photo = json.optString("photo");
        photo = photo != null ? photo : "";
    }

    public int getCollect() {
        return collect;
    }

    public int getComment() {
        return comment;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getSign() {
        return sign;
    }

    public String getPhoto() {
        return photo;
    }
}
