/*
 * Rebuilds ThirdAccountInfo objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel goes through createInfo to ThirdAccountInfo's Parcel constructor, and newArray
 * returns an array of nulls of the given size.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ThirdAccountInfoCreator implements Parcelable.Creator<ThirdAccountInfo> {

    @Override
    public ThirdAccountInfo createFromParcel(Parcel source) {
        return createInfo(source);
    }

    @Override
    public ThirdAccountInfo[] newArray(int size) {
        return createInfoArray(size);
    }

    public ThirdAccountInfo createInfo(Parcel source) {
        return new ThirdAccountInfo(source);
    }
    public ThirdAccountInfo[] createInfoArray(int size) {
        return new ThirdAccountInfo[size];
    }
}
