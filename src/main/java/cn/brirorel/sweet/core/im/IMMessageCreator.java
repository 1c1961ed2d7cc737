/*
 * Parcelable creator for IMMessage: createFromParcel passes the parcel through readMessage to
 * IMMessage.fromParcel, and newArray returns an array of null slots through newMessageArray.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class IMMessageCreator implements Parcelable.Creator<IMMessage> {
    @Override
    public IMMessage createFromParcel(Parcel source) {
        return readMessage(source);
    }

    public IMMessage readMessage(Parcel source) {
        return IMMessage.fromParcel(source);
    }

    @Override
    public IMMessage[] newArray(int size) {
        return newMessageArray(size);
    }

    public IMMessage[] newMessageArray(int size) {
        return new IMMessage[size];
    }
}
