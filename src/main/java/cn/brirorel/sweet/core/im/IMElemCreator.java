/*
 * Parcelable creator that delegates reading to the static IMElem.fromParcel factory rather than to
 * a constructor, and allocates IMElem arrays.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class IMElemCreator implements Parcelable.Creator<IMElem> {
    @Override
    public IMElem createFromParcel(Parcel in) {
        return IMElem.fromParcel(in);
    }

    @Override
    public IMElem[] newArray(int size) {
        return new IMElem[size];
    }
}
