/*
 * Groups four MediaFile references and one AudioFile, which Gson fills from the short keys "bv",
 * "a", "sv", "t" and "t15". Android can pass the whole group as a single Parcelable.
 */
package cn.brirorel.sweet.model.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MJpeg implements Parcelable {

    @com.google.gson.annotations.SerializedName("bv")
    public MediaFile bitmapVideo;

    @com.google.gson.annotations.SerializedName("a")
    public AudioFile audio;

    @com.google.gson.annotations.SerializedName("sv")
    public MediaFile scaledVideo;

    @com.google.gson.annotations.SerializedName("t")
    public MediaFile thumbnail;

    @com.google.gson.annotations.SerializedName("t15")
    public MediaFile thumbnailShort;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is bitmapVideo, scaledVideo, thumbnail, thumbnailShort, audio, which is
        // not the declaration order, and the Parcel constructor must read in exactly this
        // sequence. writeParcelable records each object's class, so a null field comes back null
        // and an AudioFile comes back as an AudioFile.
        dest.writeParcelable(this.bitmapVideo, flags);
        dest.writeParcelable(this.scaledVideo, flags);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeParcelable(this.thumbnailShort, flags);
        dest.writeParcelable(this.audio, flags);
    }

    public MJpeg() {}

    protected MJpeg(Parcel in) {
        this.bitmapVideo = in.readParcelable(MediaFile.class.getClassLoader());
        this.scaledVideo = in.readParcelable(MediaFile.class.getClassLoader());
        this.thumbnail = in.readParcelable(MediaFile.class.getClassLoader());
        this.thumbnailShort = in.readParcelable(MediaFile.class.getClassLoader());
        this.audio = in.readParcelable(AudioFile.class.getClassLoader());
    }

    public static final Creator<MJpeg> CREATOR = new MJpegCreator();
}
