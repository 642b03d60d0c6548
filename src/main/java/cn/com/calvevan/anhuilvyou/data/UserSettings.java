package cn.com.calvevan.anhuilvyou.data;

import org.json.JSONObject;

/**
 * Settings document fetched by the daemon service; enabled once a non-empty document arrived.
 */
public class UserSettings {
    private final JSONObject json;

    public UserSettings() {
        this(null);
    }

    public UserSettings(JSONObject json) {
        this.json = json;
    }

    public boolean isEnabled() {
        return json != null && json.length() > 0;
    }
}
