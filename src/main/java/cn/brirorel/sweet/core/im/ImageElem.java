/*
 * Image message element that adds a width and a height to SimpleFileElem's file fields. Raw
 * records hold them in data1 and data2, and parcels append them after the superclass data. getUrl
 * and getLocalFile are read-only views of the inherited file id and local file.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.tencent.upload.Const;

import java.io.File;

public class ImageElem extends SimpleFileElem {

    private static final String widthKey = "w";
    private static final String heightKey = "h";

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(widthKey)
    private int width;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(heightKey)
    private int height;

    /**
     * Sets the type that IMElem.writeElem writes as the raw element code and that readElem checks
     * against.
     */
    public ImageElem() {
        elemType = IMElemType.IMAGE;
    }

    @CallSuper
    @Override
    protected void readFields(@NonNull IMMessageRaw rawMessage) {
        super.readFields(rawMessage);
        width = rawMessage.getData1();
        height = rawMessage.getData2();
    }

    @CallSuper
    @Override
    protected void writeFields(@NonNull IMMessageRaw rawMessage) {
        super.writeFields(rawMessage);
        rawMessage.setData1(width);
        rawMessage.setData2(height);
        rawMessage.setDataSetBit(96);
    }

    @CallSuper
    @Override
    protected void readFieldsJson(@NonNull com.google.gson.JsonObject json) throws Exception {
        super.readFieldsJson(json);
        // The w and h members are optional: a missing member gives 0 rather than an exception.
        final com.google.gson.JsonElement widthNode = json.get(widthKey);
        width = widthNode == null ? 0 : widthNode.getAsInt();
        final com.google.gson.JsonElement heightNode = json.get(heightKey);
        height = heightNode == null ? 0 : heightNode.getAsInt();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The URL is whatever SimpleFileElem stores as the file id; there is no separate field for it.
     */
    public String getUrl() {
        return getFileId();
    }

    public File getLocalFile() {
        return getFile();
    }

    @NonNull
    @Override
    public Const.FileType getFileType() {
        return Const.FileType.Photo;
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Reads follow writeToParcel's order: superclass data, then width, then height. Changing one
     * side alone would shift every later value.
     */
    protected ImageElem(Parcel in) {
        super(in);
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<ImageElem> CREATOR = new ImageElemCreator();

    //endregion
}
