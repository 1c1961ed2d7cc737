/*
 * Adds an int duration, read from the Gson key "sec", to a MediaFile. It extends the parent's
 * parcel layout with one trailing int.
 */
package cn.brirorel.sweet.model.media;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioFile extends MediaFile {

    @com.google.gson.annotations.SerializedName("sec")
    public int duration;

    public AudioFile(String path, int duration) {
        super(path);
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "AudioFile{" +
                "path='" + path + '\'' +
                "duration=" + duration +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first, and the Parcel constructor reads it back in the same
        // order: path, then duration. Reordering either side corrupts both values.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.duration);
    }

    public AudioFile() {}

    protected AudioFile(Parcel in) {
        super(in);
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<AudioFile> CREATOR = new AudioFileCreator();
}
