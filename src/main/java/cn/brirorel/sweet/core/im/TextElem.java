/*
 * Plain text element that carries a single string and maps it to the JSON key c, the raw message's
 * text column, and the Parcel after the base fields.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * 文本信元
 */
public class TextElem extends IMElem {

    /**
     * 文本内容的 JSON 字段
     */
    protected static final String CONTENT_KEY = "c";
    /**
     * Required by the Parcelable contract; unparcelling goes through TextElemCreator and the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<TextElem> CREATOR = new TextElemCreator();
    /**
     * 消息体
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(CONTENT_KEY)
    private String text;

    /**
     * The no-arg constructor tags the element as TEXT; text starts as null.
     */
    public TextElem() {
        super();
        elemType = IMElemType.TEXT;
    }

    protected TextElem(Parcel in) {
        super(in);
        // Reads the text after the base fields, in the same order that writeToParcel uses.
        text = in.readString();
    }

    @CallSuper
    @Override
    protected void readFields(@NonNull IMMessageRaw value) {
        text = value.getText();
    }

    @CallSuper
    @Override
    protected void writeFields(@NonNull IMMessageRaw value) {
        value.setText(text);
        value.setDataSetBit(8);
    }

    @Override
    @CallSuper
    protected void readFieldsJson(@NonNull JsonObject value) {
        // The c key is required; if it is absent, value.get returns null and getAsString throws
        // NullPointerException.
        text = value.get(CONTENT_KEY).getAsString();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "TextElem{" +
                "text='" + text + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }
}
