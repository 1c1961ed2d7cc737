/*
 * Parcelable creator for IMMessageType that reads one int from the parcel and uses it as the enum
 * ordinal.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class IMMessageTypeCreator implements Parcelable.Creator<IMMessageType> {
    @Override
    public IMMessageType createFromParcel(Parcel source) {
        return readMessageType(source);
    }

    public IMMessageType readMessageType(Parcel source) {
        // A value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        return IMMessageType.values()[source.readInt()];
    }

    @Override
    public IMMessageType[] newArray(int size) {
        return newMessageTypeArray(size);
    }

    public IMMessageType[] newMessageTypeArray(int size) {
        return new IMMessageType[size];
    }
}
