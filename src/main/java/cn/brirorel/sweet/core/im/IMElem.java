/*
 * Root of the message-element hierarchy: it holds the element type and drives conversion between
 * elements and the raw record, JSON and parcels. readElem and writeElem validate the type and then
 * delegate to the subclass hooks readFields and writeFields, while readElemJson hands the JSON
 * object straight to readFieldsJson. In parcels the type ordinal is written first; fromParcel
 * peeks at it to pick the concrete subclass, then rewinds so that subclass's constructor reads the
 * whole record. The as-methods are plain casts that throw ClassCastException when the element is
 * of another class.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public abstract class IMElem implements Parcelable {

    protected static final String typeKey = "mt";

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(typeKey)
    protected IMElemType elemType;

    //region Lifecycle

    public IMElem() {
        // Subclass constructors replace INVALID with their own type; an element left INVALID is
        // rejected by both readElem and writeElem.
        elemType = IMElemType.INVALID;
    }

    //endregion

    //region Parser

    final void readElem(@NonNull IMMessageRaw rawMessage) {
        // The raw record's code must map to this element's own type. IMElemType.parseElem meets
        // this by creating the element from that same code.
        if (elemType != IMElemType.fromCode(rawMessage.getElemType())) {
            throw new IllegalArgumentException("Incompatible elem type:" + elemType + " - " +
                    rawMessage.getElemType() + ".");
        }
        if (elemType == IMElemType.INVALID) {
            throw new IllegalStateException("Can not write to IMMessageRaw:invalid type.");
        }
        readFields(rawMessage);
    }

    final void writeElem(@NonNull IMMessageRaw rawMessage) {
        if (elemType == IMElemType.INVALID) {
            throw new IllegalStateException("Can not write to IMMessageRaw:invalid type.");
        }
        // The type code goes into the raw record here, so subclasses never set it themselves in
        // writeFields.
        rawMessage.setElemType(elemType.getTypeCode());
        rawMessage.setDataSetBit(4);
        writeFields(rawMessage);
    }

    /**
     * No type check happens for JSON; the caller picks the subclass from the "mt" member
     * beforehand.
     */
    final void readElemJson(@NonNull com.google.gson.JsonElement json) throws Exception {
        readFieldsJson(json.getAsJsonObject());
    }

    protected abstract void readFields(@NonNull IMMessageRaw rawMessage);

    protected abstract void writeFields(@NonNull IMMessageRaw rawMessage);

    protected abstract void readFieldsJson(@NonNull com.google.gson.JsonObject json) throws Exception;

    //endregion

    //region Getters and Setters

    public IMElemType getElemType() {
        return elemType;
    }

    public IMElemType getType() {
        return getElemType();
    }

    //endregion

    //region Type

    public TextElem asText() {
        return (TextElem) this;
    }

    public ImageElem asImage() {
        return (ImageElem) this;
    }

    public MJpegImageElem asMJpegImage() {
        return (MJpegImageElem) this;
    }

    public BlogElem asBlog() {
        return (BlogElem) this;
    }

    public AudioElem asAudio() {
        return (AudioElem) this;
    }

    public HintElem asHint() {
        return (HintElem) this;
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1; fromParcel then looks up fromCode(-2), which is INVALID,
        // and returns null.
        dest.writeInt(this.elemType == null ? -1 : this.elemType.ordinal());
    }

    protected IMElem(Parcel in) {
        int tmpElemType = in.readInt();
        this.elemType = tmpElemType == -1 ? null : IMElemType.values()[tmpElemType];
    }

    static IMElem fromParcel(Parcel source) {
        // The type is peeked and the position restored, so the chosen constructor reads the
        // ordinal again itself through IMElem(Parcel).
        final int offset = source.dataPosition();
        final int typeCode = source.readInt();
        source.setDataPosition(offset);

        final IMElem elem;
        // the parcel holds the ordinal, which is the type code plus one
        switch (IMElemType.fromCode(typeCode - 1)) {
            case TEXT:
                elem = new TextElem(source);
                break;
            case IMAGE:
                elem = new ImageElem(source);
                break;
            case MJPEG_IMAGE:
                elem = new MJpegImageElem(source);
                break;
            case AUDIO:
                elem = new AudioElem(source);
                break;
            case BLOG:
                elem = new BlogElem(source);
                break;
            case HINT:
                elem = new HintElem(source);
                break;
            default:
                elem = null;
                break;
        }

        return elem;
    }

    public static final Creator<IMElem> CREATOR = new IMElemCreator();

    //endregion
}
