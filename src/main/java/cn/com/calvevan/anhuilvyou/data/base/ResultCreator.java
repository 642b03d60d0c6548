/*
 * Rebuilds each Result through Result's Parcel constructor, and hands unmarshalling an array of
 * the requested size whose slots start as null.
 */
package cn.com.calvevan.anhuilvyou.data.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable factory behind Result.CREATOR.
 */
class ResultCreator implements Parcelable.Creator<Result> {

    public Result createFromParcel(Parcel source) {
        return new Result(source);
    }

    public Result[] newArray(int size) {
        return new Result[size];
    }
}
