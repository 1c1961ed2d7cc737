/*
 * Audio message element that adds a duration to SimpleFileElem's file fields. The duration travels
 * through raw records, JSON and parcels, in each case after the superclass has handled its own
 * part. A playback session can be attached at runtime but is never persisted.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.core.MediaManager;

import com.tencent.upload.Const;

public class AudioElem extends SimpleFileElem {

    private static final String durationKey = "t";

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(durationKey)
    private int duration;

    /**
     * Runtime-only playback handle. It is transient and carries no Expose annotation, so Gson
     * skips it, and writeToParcel never writes it, so it is null after a parcel round trip.
     */
    private transient MediaManager.Session player;

    public AudioElem() {
        elemType = IMElemType.AUDIO;
    }

    @CallSuper
    @Override
    protected void readFields(@NonNull IMMessageRaw rawMessage) {
        super.readFields(rawMessage);
        // Duration lives in the raw record's data1 column, the same column writeFields fills.
        duration = rawMessage.getData1();
    }

    @CallSuper
    @Override
    protected void writeFields(@NonNull IMMessageRaw rawMessage) {
        super.writeFields(rawMessage);
        rawMessage.setData1(duration);
        rawMessage.setDataSetBit(32);
    }

    @CallSuper
    @Override
    protected void readFieldsJson(@NonNull com.google.gson.JsonObject json) throws Exception {
        super.readFieldsJson(json);
        // The duration member t is required: for a missing member Gson's get returns null and the
        // getAsInt call throws.
        duration = json.get("t").getAsInt();
    }

    @NonNull
    @Override
    public Const.FileType getFileType() {
        return Const.FileType.Audio;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public MediaManager.Session getPlayer() {
        return player;
    }

    public void setPlayer(MediaManager.Session player) {
        this.player = player;
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.duration);
    }

    protected AudioElem(Parcel in) {
        super(in);
        this.duration = in.readInt();
    }

    public static final Creator<AudioElem> CREATOR = new AudioElemCreator();

    //endregion
}
