/*
 * Adds a string value, an int value and a text field on top of Summary, each read only when its
 * key is configured. parseJson runs the Title and Summary reads first, then looks in "data" if
 * present, else in the root.
 */
package cn.com.calvevan.anhuilvyou.data.base;

import android.text.TextUtils;

import org.json.JSONObject;

public class Detail extends Summary {
    String valueKey, intKey, textKey;

    String value;
    String text;
    int intValue;

    public void setValueKey(String valueKey) {
        this.valueKey = valueKey;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
    }

    public void setIntKey(String intKey) {
        this.intKey = intKey;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    @Override
    public void parseJson(JSONObject root) {
        super.parseJson(root);

        JSONObject data = root.optJSONObject("data");

        if (data != null)
            root = data;

        // An unset key leaves the earlier value, which is then turned from null into an empty
        // string.
        if (!TextUtils.isEmpty(valueKey))
            value = root.optString(valueKey);

        value = value == null ? "" : value;

        if (!TextUtils.isEmpty(intKey))
            intValue = root.optInt(intKey);

        if (!TextUtils.isEmpty(textKey))
            text = root.optString(textKey);

        text = text == null ? "" : text;
    }
}
