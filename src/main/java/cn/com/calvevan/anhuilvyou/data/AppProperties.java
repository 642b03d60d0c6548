/*
 * Holds app update settings parsed from JSON and passes them between Android components as a
 * Parcelable; callers compare their own version code against the parsed thresholds.
 */
package cn.com.calvevan.anhuilvyou.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.calvevan.anhuilvyou.data.base.Result;

import org.json.JSONObject;

public class AppProperties extends Result implements Parcelable {
    String url;
    int least;
    String note;
    int newVersion;
    String extra;

    public AppProperties() {

    }

    /**
     * Reads the base part first, then the fields in the same order writeToParcel writes them; the
     * two must change together or the parcel is misread.
     */
    public AppProperties(Parcel in) {
        super(in);
        url = in.readString();
        least = in.readInt();
        note = in.readString();
        newVersion = in.readInt();
        extra = in.readString();
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject data = json.optJSONObject("data");
        if (null != data) {
            json = data;
        }

        least = json.optInt("least");
        // The key "new" fills newVersion, and a missing key gives 0, so no update is reported for
        // versions of 0 or above. extra is not parsed and is only set from a parcel.
        newVersion = json.optInt("new");
        url = json.optString("url");
        url = url != null ? url : "";
        note = json.optString("note");
        note = note != null ? note : "";
    }

    public String getUrl() {
        return url;
    }

    public String getNote() {
        return note;
    }

    /**
     * Example: version 5 against a newVersion of 7 gives true; version 7 or above gives false.
     */
    public boolean needsUpdate(int version) {
        return version < newVersion;
    }

    /**
     * With least at 3, version 2 must update but version 3 need not.
     */
    public boolean needsForceUpdate(int version) {
        return version < least;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeInt(least);
        dest.writeString(note);
        dest.writeInt(newVersion);
        dest.writeString(extra);
    }

    public static final Creator<AppProperties> CREATOR = new AppPropertiesCreator();
}
