/*
 * Parses text into a JSONObject, returning null for empty text, malformed JSON or an object with
 * no keys, so callers need only one null check.
 */
package com.common.download.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    public static JSONObject parseObject(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject jsonObject = new JSONObject(text);
                if (jsonObject.length() > 0)
                    return jsonObject;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
