/*
 * First layer of configurable parsing on top of Result. A primary value is read from primaryKey. A
 * secondary value is read from secondaryKey or, when that key is unset or missing, from the first
 * non-empty fallback key. Both are normalised to empty strings.
 */
package cn.com.calvevan.anhuilvyou.data.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Title extends Result {
    String primaryKey, secondaryKey;

    String primaryValue;
    String secondaryValue;

    /**
     * Kept in insertion order; duplicate keys are allowed and are simply tried twice.
     */
    List<String> fallbackKeys;

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public void addFallbackKey(String key) {
        if (fallbackKeys == null)
            fallbackKeys = new ArrayList<>();

        fallbackKeys.add(key);
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(String primaryValue) {
        this.primaryValue = primaryValue;
    }

    /** The detail's bid is its primary value. */
    public void setBid(String bid) {
        setPrimaryValue(bid);
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    @Override
    public void parseJson(JSONObject root) {
        super.parseJson(root);

        JSONObject data = root.optJSONObject("data");

        if (data != null)
            root = data;

        if (!TextUtils.isEmpty(primaryKey))
            primaryValue = root.optString(primaryKey);

        primaryValue = primaryValue == null ? "" : primaryValue;

        // has() decides here, not emptiness, so an existing empty value wins over the fallbacks.
        // For example, with secondaryKey "name" missing and fallbacks ["title"], the value of
        // "title" is read.
        if (!TextUtils.isEmpty(secondaryKey) && root.has(secondaryKey))
            secondaryValue = root.optString(secondaryKey);
        else
            secondaryValue = readFirstNonEmpty(root, fallbackKeys);

        secondaryValue = secondaryValue == null ? "" : secondaryValue;
    }
}
