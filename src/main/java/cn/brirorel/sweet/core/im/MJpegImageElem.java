/*
 * Message element for an MJpeg image with optional audio, a thumbnail, a description, a direction
 * and a duration. It is stored three ways: as JSON under short Gson keys, as columns of an
 * IMMessageRaw, and as a Parcel. readFieldsJson and readFields fill the fields, while writeFields
 * and writeToParcel emit them. The Parcel constructor must read in exactly the order writeToParcel
 * writes. The isLocal flag decides whether the get*File helpers treat the string fields as local
 * file paths.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brirorel.sweet.util.StringUtils2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

/**
 * MJpeg 图片消息
 */
public class MJpegImageElem extends IMElem {

    /**
     * MJpeg 文件的时长字段
     */
    public static final String DURATION_KEY = "t";
    /**
     * 向前的方向
     */
    public static final int DIRECTION_FORWARD = 0;
    /**
     * 向后的方向
     */
    public static final int DIRECTION_BACKWARD = DIRECTION_FORWARD + 1;
    /**
     * The directions are consecutive ints: FORWARD 0, BACKWARD 1, LEFT 2, RIGHT 3 and STATIC 4;
     * getSliceCount depends on these values.
     */
    public static final int DIRECTION_LEFT = DIRECTION_BACKWARD + 1;
    public static final int DIRECTION_RIGHT = DIRECTION_LEFT + 1;
    public static final int DIRECTION_STATIC = DIRECTION_RIGHT + 1;
    /**
     * 音频文件号
     */
    private static final String AUDIO_FILE_ID_KEY = "fid_a";
    /**
     * MJpeg 低画质文件 id 的字段
     */
    private static final String SMALL_MJPEG_FILE_ID_KEY = "fid_sv";
    /**
     * MJpeg 高画质文件 id 的字段
     */
    private static final String BIG_MJPEG_FILE_ID_KEY = "fid_bv";
    /**
     * 封面文件 id 的字段
     */
    private static final String THUMBNAIL_FILE_ID_KEY = "fid_t";
    /**
     * 方向字段
     */
    private static final String DIRECTION_KEY = "dir";
    /**
     * 消息描述的字段
     */
    private static final String CONTENT_KEY = "c";
    /**
     * 消息描述
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(CONTENT_KEY)
    private String content;
    /**
     * 照片带的音频文件，可能为空
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(AUDIO_FILE_ID_KEY)
    private String audio;
    /**
     * 小图的 MJpeg 文件
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(SMALL_MJPEG_FILE_ID_KEY)
    private String smallMJpegImage;
    /**
     * 大图的 MJpeg 文件
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(BIG_MJPEG_FILE_ID_KEY)
    private String bigMJpegImage;
    /**
     * 缩略图的文件
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(THUMBNAIL_FILE_ID_KEY)
    private String thumbnail;
    /**
     * 方位方向
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(DIRECTION_KEY)
    private int direction = DIRECTION_FORWARD;
    /**
     * MJpeg 文件时长
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(DURATION_KEY)
    private int duration;
    /**
     * 是否为本地发送消息
     */
    private boolean isLocal;
    /**
     * Required by the Parcelable contract so the platform can unparcel this class.
     */
    public static final Parcelable.Creator<MJpegImageElem> CREATOR = new MJpegImageElemCreator();

    /**
     * The no-arg constructor tags the element as MJPEG_IMAGE; direction starts as FORWARD,
     * duration as 0 and the strings as null.
     */
    public MJpegImageElem() {
        super();
        elemType = IMElemType.MJPEG_IMAGE;
    }

    /**
     * Reads after the base fields in the same order writeToParcel writes; isLocal travels as one
     * byte, and any non-zero value means true.
     */
    protected MJpegImageElem(Parcel in) {
        super(in);
        content = in.readString();
        audio = in.readString();
        smallMJpegImage = in.readString();
        bigMJpegImage = in.readString();
        thumbnail = in.readString();
        direction = in.readInt();
        duration = in.readInt();
        isLocal = in.readByte() != 0;
    }

    @Override
    @CallSuper
    protected void readFieldsJson(@NonNull JsonObject value) throws Exception {
        // Description, audio, direction and duration are optional: a missing key leaves the
        // current value, so direction stays FORWARD and duration stays 0 by default.
        JsonElement content = value.get(CONTENT_KEY);
        if (content != null) {
            this.content = content.getAsString();
        }
        JsonElement audioFileId = value.get(AUDIO_FILE_ID_KEY);
        if (audioFileId != null) {
            this.audio = audioFileId.getAsString();
        }
        // The small, big and thumbnail keys are required; when one is absent, value.get returns
        // null and getAsString throws NullPointerException.
        this.smallMJpegImage = value.get(SMALL_MJPEG_FILE_ID_KEY).getAsString();
        this.bigMJpegImage = value.get(BIG_MJPEG_FILE_ID_KEY).getAsString();
        this.thumbnail = value.get(THUMBNAIL_FILE_ID_KEY).getAsString();
        JsonElement direction = value.get(DIRECTION_KEY);
        if (direction != null) {
            this.direction = direction.getAsInt();
        }

        JsonElement duration = value.get(DURATION_KEY);

        if (duration != null) {
            this.duration = duration.getAsInt();
        }

    }

    @CallSuper
    @Override
    protected void readFields(@NonNull IMMessageRaw value) {
        content = value.getText();
        // Raw column data1 stores isLocal as 1 or 0, and any positive value reads back as true;
        // the column mapping here must mirror writeFields.
        isLocal = value.getData1() > 0;
        direction = value.getData2();
        smallMJpegImage = value.getData3();
        bigMJpegImage = value.getData4();
        thumbnail = value.getData5();
        audio = value.getData6();
        duration = value.getData7();
    }

    @Override
    @CallSuper
    protected void writeFields(@NonNull IMMessageRaw value) {
        value.setText(content);
        value.setData1(isLocal ? 1 : 0);
        value.setData2(direction);
        value.setData3(smallMJpegImage);
        value.setData4(bigMJpegImage);
        value.setData5(thumbnail);
        value.setData6(audio);
        value.setData7(duration);
        value.setDataSetBit(4064);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudio() {
        return audio;
    }

    @Nullable
    public File getAudioFile() {
        // Only local messages yield a File, built from the stored string as a path; remote
        // messages and empty values give null.
        return isLocal && !StringUtils2.isEmpty(audio) ? new File(audio) : null;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getSmallMJpegImage() {
        return smallMJpegImage;
    }

    @Nullable
    public File getSmallMJpegImageFile() {
        // Same rule as getAudioFile: a File only when the message is local and the string is not
        // empty.
        return isLocal && !StringUtils2.isEmpty(smallMJpegImage) ? new File(smallMJpegImage) : null;
    }

    public void setSmallMJpegImage(String smallMJpegImage) {
        this.smallMJpegImage = smallMJpegImage;
    }

    public String getBigMJpegImage() {
        return bigMJpegImage;
    }

    @Nullable
    public File getBigMJpegImageFile() {
        // Same local-only path rule, applied to the big MJpeg string.
        return isLocal && !StringUtils2.isEmpty(bigMJpegImage) ? new File(bigMJpegImage) : null;
    }

    public void setBigMJpegImage(String bigMJpegImage) {
        this.bigMJpegImage = bigMJpegImage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Nullable
    public File getThumbnailFile() {
        // Same local-only path rule, applied to the thumbnail string.
        return isLocal && !StringUtils2.isEmpty(thumbnail) ? new File(thumbnail) : null;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isAudioEmpty() {
        return StringUtils2.isEmpty(audio);
    }

    /**
     * @return 返回需要的切片数目
     */
    public int getSliceCount() {
        // BACKWARD and RIGHT need two slices, and every other value needs one. Example: direction
        // 3 (RIGHT) gives 2, direction 2 (LEFT) gives 1, and an unlisted value such as 9 gives 1.
        return direction == DIRECTION_BACKWARD || direction == DIRECTION_RIGHT ? 2 : 1;
    }

    @Override
    public String toString() {
        return "MJpegImageElem{" +
                "content='" + content + '\'' +
                ", audio='" + audio + '\'' +
                ", smallMJpegImage='" + smallMJpegImage + '\'' +
                ", bigMJpegImage='" + bigMJpegImage + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", direction=" + direction +
                ", duration=" + duration +
                ", isLocal=" + isLocal +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then this class's fields; their order and types must match the
        // Parcel constructor, or reading will misalign.
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeString(audio);
        dest.writeString(smallMJpegImage);
        dest.writeString(bigMJpegImage);
        dest.writeString(thumbnail);
        dest.writeInt(direction);
        dest.writeInt(duration);
        dest.writeByte((byte) (isLocal ? 1 : 0));
    }
}
