/*
 * Base response status: a code and a message read from a "result" object, plus helpers that
 * classify the code. Parcel support is extended by subclasses writing their fields after these
 * two.
 */
package cn.com.calvevan.anhuilvyou.data.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class Result extends BaseEntity implements Parcelable {
    int code;
    String message;

    public Result() {

    }

    public Result(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only code 1 counts as success; a response with no "result" object keeps code 0 and so is a
     * failure.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public boolean isFatalCode() {
        return code <= -1000;
    }

    public boolean isNetworkError() {
        return code == -2;
    }

    public void parseJson(JSONObject root) {
        JSONObject result = root.optJSONObject("result");
        if (result != null) {
            code = result.optInt("code");
            message = result.optString("msg");
            message = message == null ? "" : message;
        }
    }

    /**
     * Tries the keys in order, skipping empty ones, and stops at the first non-empty value: keys
     * ["a","b"] on {"b":"x"} give "" and then "x". Without a match it returns the last lookup's
     * result, or null if no key was tried.
     */
    String readFirstNonEmpty(JSONObject data, List<String> fallbackKeys) {
        String result = null;
        if (fallbackKeys != null && fallbackKeys.size() > 0)
            for (int i = 0; i < fallbackKeys.size(); i++) {
                String key = fallbackKeys.get(i);
                if (!TextUtils.isEmpty(key)) {
                    result = data.optString(key);
                    if (!TextUtils.isEmpty(result))
                        break;
                }
            }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message != null ? message : "");
    }

    public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();

    /**
     * Maps a custom code into the internal range: 5 becomes -8005, which isFatalCode reports as
     * fatal.
     */
    public static int toInternalCode(int customErrorCode) {
        return -8000 - customErrorCode;
    }
}
