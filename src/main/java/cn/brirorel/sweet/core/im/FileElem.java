/*
 * Abstract base for elements backed by a local file. It stores the file's path in the raw record's
 * data3 column and writes the File object itself into parcels, leaving JSON parsing and the file
 * type to subclasses.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.util.StringUtils2;

import com.tencent.upload.Const;

import java.io.File;

public abstract class FileElem extends IMElem {

    private File file;

    //region Lifecycle

    protected FileElem() {
    }

    //endregion

    //region Parser

    @CallSuper
    @Override
    protected void readFields(@NonNull IMMessageRaw rawMessage) {
        // An empty or missing data3 path becomes a null file, and writeFields turns a null file
        // back into a null path, so the absence of a file survives a raw round trip.
        file = StringUtils2.isEmpty(rawMessage.getData3()) ? null : new File(rawMessage.getData3());
    }

    @CallSuper
    @Override
    protected void writeFields(@NonNull IMMessageRaw rawMessage) {
        rawMessage.setData3(file == null ? null : file.getPath());
        rawMessage.setDataSetBit(128);
    }

    @NonNull
    public abstract Const.FileType getFileType();

    //endregion

    //region Getters and Setters

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.file);
    }

    protected FileElem(Parcel in) {
        super(in);
        this.file = (File) in.readSerializable();
    }

    //endregion
}
