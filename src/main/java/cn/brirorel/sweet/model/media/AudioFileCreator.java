/*
 * Rebuilds AudioFile objects from a Parcel through their protected constructor, and allocates
 * typed AudioFile arrays for Android's Parcelable machinery.
 */
package cn.brirorel.sweet.model.media;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioFileCreator implements Parcelable.Creator<AudioFile> {
    @Override
    public AudioFile createFromParcel(Parcel source) {
        return new AudioFile(source);
    }

    @Override
    public AudioFile[] newArray(int size) {
        return new AudioFile[size];
    }
}
