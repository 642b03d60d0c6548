/*
 * Rebuilds AppProperties objects from a Parcel through their Parcel constructor and allocates
 * typed AppProperties arrays for unparcelling.
 */
package cn.com.calvevan.anhuilvyou.data;

import android.os.Parcel;
import android.os.Parcelable;

class AppPropertiesCreator implements Parcelable.Creator {

    public AppProperties createFromParcel(Parcel source) {
        return new AppProperties(source);
    }

    public AppProperties[] newArray(int size) {
        return new AppProperties[size];
    }
}
