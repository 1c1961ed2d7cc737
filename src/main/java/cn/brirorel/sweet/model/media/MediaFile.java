/*
 * A parcelable media item that holds only a path string. Gson maps the path from the key "f", and
 * it is written to a Parcel as one string. Subclasses such as AudioFile append their own fields
 * after it.
 */
package cn.brirorel.sweet.model.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaFile implements Parcelable {

    @com.google.gson.annotations.SerializedName("f")
    public String path;

    public MediaFile(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "MediaFile{" +
                "path='" + path + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    public MediaFile() {}

    /**
     * Reads exactly what writeToParcel wrote, a single string, which may be null.
     */
    protected MediaFile(Parcel in) {
        this.path = in.readString();
    }

    public static final Creator<MediaFile> CREATOR = new MediaFileCreator();
}
