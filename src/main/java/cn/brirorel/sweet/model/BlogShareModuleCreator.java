/*
 * Rebuilds BlogShareModule objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel goes through createModule to the module's Parcel constructor, and newArray goes
 * through createModuleArray, which returns an array of nulls of the given size.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BlogShareModuleCreator implements Parcelable.Creator<BlogShareModule> {

    @Override
    public BlogShareModule createFromParcel(Parcel source) {
        return createModule(source);
    }

    @Override
    public BlogShareModule[] newArray(int size) {
        return createModuleArray(size);
    }

    public BlogShareModule createModule(Parcel source) {
        return new BlogShareModule(source);
    }
    public BlogShareModule[] createModuleArray(int size) {
        return new BlogShareModule[size];
    }
}
