/*
 * Parcelable creator for ImageElem: createFromParcel passes the parcel to ImageElem's Parcel
 * constructor via readImageElem, and newArray returns an unfilled array via newImageElemArray.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageElemCreator implements Parcelable.Creator<ImageElem> {
    @Override
    public ImageElem createFromParcel(Parcel source) {
        return readImageElem(source);
    }

    public ImageElem readImageElem(Parcel source) {
        return new ImageElem(source);
    }

    @Override
    public ImageElem[] newArray(int size) {
        return newImageElemArray(size);
    }

    public ImageElem[] newImageElemArray(int size) {
        return new ImageElem[size];
    }
}
