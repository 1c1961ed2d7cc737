/*
 * Parcelable creator that rebuilds a TextElem through its Parcel constructor and allocates
 * TextElem arrays for the platform.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class TextElemCreator implements Parcelable.Creator<TextElem> {
    @Override
    public TextElem createFromParcel(Parcel in) {
        return new TextElem(in);
    }

    @Override
    public TextElem[] newArray(int size) {
        return new TextElem[size];
    }
}
