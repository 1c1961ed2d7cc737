/*
 * Rebuilds BlogInfo objects from a Parcel for Android's Parcelable machinery. createFromParcel
 * goes through createInfo to BlogInfo's Parcel constructor, and newArray returns an array of nulls
 * of the given size.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BlogInfoCreator implements Parcelable.Creator<BlogInfo> {

    @Override
    public BlogInfo createFromParcel(Parcel source) {
        return createInfo(source);
    }

    @Override
    public BlogInfo[] newArray(int size) {
        return createInfoArray(size);
    }

    public BlogInfo createInfo(Parcel source) {
        return new BlogInfo(source);
    }
    public BlogInfo[] createInfoArray(int size) {
        return new BlogInfo[size];
    }
}
