/*
 * Rebuilds NewFriendInfo objects for Android's Parcel system. The raw Creator methods delegate to
 * typed helpers, which call the protected Parcel constructor; they can reach it because both
 * classes share a package.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NewFriendInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return newInfoFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newInfoArray(size);
    }

    public NewFriendInfo newInfoFromParcel(Parcel source) {
        return new NewFriendInfo(source);
    }

    public NewFriendInfo[] newInfoArray(int size) {
        return new NewFriendInfo[size];
    }
}
