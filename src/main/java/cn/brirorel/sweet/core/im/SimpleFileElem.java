/*
 * Abstract file element whose only own field is a file id. It reads that id from a required JSON
 * key, a raw message column, and a Parcel after the FileElem fields.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * 只包含 fileId 的文件
 */
public abstract class SimpleFileElem extends FileElem {
    /**
     * 文件 id 的字段
     */
    private static final String FILE_ID_KEY = "file_id";
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(FILE_ID_KEY)
    private String fileId;

    @CallSuper
    @Override
    protected void readFieldsJson(@NonNull JsonObject value) throws Exception {
        // A missing file_id key makes value.get return null and getAsString throw a
        // NullPointerException.
        fileId = value.get(FILE_ID_KEY).getAsString();
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fileId is written after the base fields, and the Parcel constructor reads it at that
        // same position.
        super.writeToParcel(dest, flags);
        dest.writeString(fileId);
    }

    protected SimpleFileElem() {
        super();
    }

    protected SimpleFileElem(Parcel in) {
        super(in);
        fileId = in.readString();
    }

    @CallSuper
    @Override
    protected void readFields(@NonNull IMMessageRaw value) {
        // Chains to FileElem first so the base columns are filled before the file id.
        super.readFields(value);
        fileId = value.getFileId();
    }

    @CallSuper
    @Override
    protected void writeFields(@NonNull IMMessageRaw value) {
        super.writeFields(value);
        // writeFields also chains to the base first, then stores the file id and sets this class's
        // data-set bit.
        value.setFileId(fileId);
        value.setDataSetBit(16);
    }
}
