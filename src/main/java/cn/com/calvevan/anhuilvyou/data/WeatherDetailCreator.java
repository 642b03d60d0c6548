/*
 * Rebuilds WeatherDetail objects from a Parcel via the Parcel constructor and allocates
 * WeatherDetail arrays for WeatherDetail.CREATOR.
 */
package cn.com.calvevan.anhuilvyou.data;

import android.os.Parcel;
import android.os.Parcelable;

class WeatherDetailCreator implements Parcelable.Creator {

    public WeatherDetail createFromParcel(Parcel source) {
        return new WeatherDetail(source);
    }

    public WeatherDetail[] newArray(int size) {
        return new WeatherDetail[size];
    }
}
