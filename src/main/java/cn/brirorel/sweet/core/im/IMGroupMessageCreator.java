/*
 * Parcelable creator that rebuilds an IMGroupMessage through its Parcel constructor and allocates
 * IMGroupMessage arrays when the platform unparcels them.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class IMGroupMessageCreator implements Parcelable.Creator<IMGroupMessage> {
    @Override
    public IMGroupMessage createFromParcel(Parcel in) {
        return new IMGroupMessage(in);
    }

    @Override
    public IMGroupMessage[] newArray(int size) {
        return new IMGroupMessage[size];
    }
}
