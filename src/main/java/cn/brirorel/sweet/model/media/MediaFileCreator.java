/*
 * Android's Parcelable factory for MediaFile: it rebuilds one from a Parcel through the protected
 * constructor and allocates MediaFile arrays.
 */
package cn.brirorel.sweet.model.media;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaFileCreator implements Parcelable.Creator<MediaFile> {

    @Override
    public MediaFile createFromParcel(Parcel source) {
        return new MediaFile(source);
    }

    @Override
    public MediaFile[] newArray(int size) {
        return new MediaFile[size];
    }

}
