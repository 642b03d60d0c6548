/*
 * Rebuilds Weather objects from a Parcel via the Parcel constructor and allocates Weather arrays
 * for Weather.CREATOR.
 */
package cn.com.calvevan.anhuilvyou.data.base;

import android.os.Parcel;
import android.os.Parcelable;

class WeatherCreator implements Parcelable.Creator {

    public Weather createFromParcel(Parcel source) {
        return new Weather(source);
    }

    public Weather[] newArray(int size) {
        return new Weather[size];
    }
}
