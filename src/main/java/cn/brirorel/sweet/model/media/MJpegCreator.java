/*
 * Lets Android rebuild an MJpeg from a Parcel through its protected constructor and create empty
 * MJpeg arrays.
 */
package cn.brirorel.sweet.model.media;

import android.os.Parcel;
import android.os.Parcelable;

final class MJpegCreator implements Parcelable.Creator<MJpeg> {
    @Override
    public MJpeg createFromParcel(Parcel source) {
        return new MJpeg(source);
    }

    @Override
    public MJpeg[] newArray(int size) {
        return new MJpeg[size];
    }
}
