/*
 * Parcelable creator that rebuilds an AudioElem through its Parcel constructor and allocates
 * AudioElem arrays for the platform.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioElemCreator implements Parcelable.Creator<AudioElem> {
    @Override
    public AudioElem createFromParcel(Parcel in) {
        return new AudioElem(in);
    }

    @Override
    public AudioElem[] newArray(int size) {
        return new AudioElem[size];
    }
}
