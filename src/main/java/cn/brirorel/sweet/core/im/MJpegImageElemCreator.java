/*
 * Parcelable creator for MJpegImageElem: createFromParcel passes the parcel to MJpegImageElem's
 * Parcel constructor via readMJpegImageElem, and newArray returns an array of null slots through
 * newMJpegImageElemArray.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class MJpegImageElemCreator implements Parcelable.Creator<MJpegImageElem> {
    @Override
    public MJpegImageElem createFromParcel(Parcel source) {
        return readMJpegImageElem(source);
    }

    public MJpegImageElem readMJpegImageElem(Parcel source) {
        return new MJpegImageElem(source);
    }

    @Override
    public MJpegImageElem[] newArray(int size) {
        return newMJpegImageElemArray(size);
    }

    public MJpegImageElem[] newMJpegImageElemArray(int size) {
        return new MJpegImageElem[size];
    }
}
