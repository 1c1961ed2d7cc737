/*
 * Rebuilds WechatInfo objects from a Parcel for Android's Parcelable machinery. createFromParcel
 * goes through createInfo to WechatInfo's Parcel constructor, and newArray returns an array of
 * nulls of the given size.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WechatInfoCreator implements Parcelable.Creator<WechatInfo> {

    @Override
    public WechatInfo createFromParcel(Parcel source) {
        return createInfo(source);
    }

    @Override
    public WechatInfo[] newArray(int size) {
        return createInfoArray(size);
    }

    public WechatInfo createInfo(Parcel source) {
        return new WechatInfo(source);
    }
    public WechatInfo[] createInfoArray(int size) {
        return new WechatInfo[size];
    }
}
