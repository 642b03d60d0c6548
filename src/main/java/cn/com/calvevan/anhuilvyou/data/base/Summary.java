/*
 * Extends Title with nine configurable JSON keys for the main, sub, label, count, rank, unit,
 * category, status and note values. Callers set the keys before parseJson. After Title and Result
 * have read their fields, each configured key is read from "data" when present, else from the
 * root. Every string field is then turned from null into an empty string, and the label can fall
 * back through an ordered list of alternative keys.
 */
package cn.com.calvevan.anhuilvyou.data.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Summary extends Title {
    /**
     * An empty or null key means the matching field is not read and keeps its earlier value.
     */
    String mainKey, subKey, labelKey, countKey, rankKey, unitKey, categoryKey, statusKey, noteKey;

    String mainValue;
    String subValue;
    String label;

    int rank;
    int count;

    String unit;
    String category;
    String status;
    String note;

    /**
     * Tried in insertion order by readFirstNonEmpty when labelKey is unset or absent from the
     * object.
     */
    List<String> labelFallbackKeys;

    public void setMainKey(String mainKey) {
        this.mainKey = mainKey;
    }

    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public void addLabelFallbackKey(String key) {
        if (labelFallbackKeys == null)
            labelFallbackKeys = new ArrayList<>();

        labelFallbackKeys.add(key);
    }

    public void setCountKey(String countKey) {
        this.countKey = countKey;
    }

    public void setRankKey(String rankKey) {
        this.rankKey = rankKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setStatusKey(String statusKey) {
        this.statusKey = statusKey;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public String getMainValue() {
        return mainValue;
    }

    public String getSubValue() {
        return subValue;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public int getRank() {
        return rank;
    }

    public String getUnit() {
        return unit;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    @Override
    public void parseJson(JSONObject root) {
        super.parseJson(root);

        JSONObject data = root.optJSONObject("data");

        if (data != null)
            root = data;

        if (!TextUtils.isEmpty(mainKey))
            mainValue = root.optString(mainKey);

        mainValue = mainValue == null ? "" : mainValue;

        if (!TextUtils.isEmpty(subKey))
            subValue = root.optString(subKey);

        subValue = subValue == null ? "" : subValue;

        // The fallback list is used only when labelKey is absent; a present but empty labelKey
        // value gives an empty label without trying the fallbacks.
        if (!TextUtils.isEmpty(labelKey) && root.has(labelKey))
            label = root.optString(labelKey);
        else
            label = readFirstNonEmpty(root, labelFallbackKeys);

        label = label == null ? "" : label;

        // A number without a configured key keeps its previous value, 0 on a fresh object; optInt
        // gives 0 for a missing or non-numeric entry.
        if (!TextUtils.isEmpty(countKey))
            count = root.optInt(countKey);

        if (!TextUtils.isEmpty(rankKey))
            rank = root.optInt(rankKey);

        if (!TextUtils.isEmpty(unitKey))
            unit = root.optString(unitKey);

        unit = unit == null ? "" : unit;

        if (!TextUtils.isEmpty(categoryKey))
            category = root.optString(categoryKey);

        category = category == null ? "" : category;

        if (!TextUtils.isEmpty(statusKey))
            status = root.optString(statusKey);

        status = status == null ? "" : status;

        if (!TextUtils.isEmpty(noteKey))
            note = root.optString(noteKey);

        note = note == null ? "" : note;
    }
}
