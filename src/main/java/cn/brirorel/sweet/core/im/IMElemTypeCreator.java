/*
 * Restores an IMElemType by reading one int and indexing values(), so the int in the parcel must
 * be the constant's ordinal.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class IMElemTypeCreator implements Parcelable.Creator<IMElemType> {
    @Override
    public IMElemType createFromParcel(Parcel in) {
        final IMElemType[] values = IMElemType.values();
        int i = in.readInt();
        // An int outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        return values[i];
    }

    @Override
    public IMElemType[] newArray(int size) {
        return new IMElemType[size];
    }
}
