/*
 * Parcelable creator that rebuilds a HintElem through its Parcel constructor and allocates
 * HintElem arrays for the platform.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class HintElemCreator implements Parcelable.Creator<HintElem> {
    @Override
    public HintElem createFromParcel(Parcel in) {
        return new HintElem(in);
    }

    @Override
    public HintElem[] newArray(int size) {
        return new HintElem[size];
    }
}
