/*
 * Parcelable creator that rebuilds a BlogElem through its Parcel constructor and allocates
 * BlogElem arrays for the platform.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;

final class BlogElemCreator implements Parcelable.Creator<BlogElem> {
    @Override
    public BlogElem createFromParcel(Parcel in) {
        return new BlogElem(in);
    }

    @Override
    public BlogElem[] newArray(int size) {
        return new BlogElem[size];
    }
}
