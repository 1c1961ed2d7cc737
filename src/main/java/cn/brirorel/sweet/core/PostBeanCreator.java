/*
 * Parcelable.Creator for BlogManager.PostBean: createFromParcel delegates to the Parcel
 * constructor, and newArray allocates an array of the requested size with every slot null.
 */
package cn.brirorel.sweet.core;

import android.os.Parcel;
import android.os.Parcelable;

final class PostBeanCreator implements Parcelable.Creator<BlogManager.PostBean> {
    @Override
    public BlogManager.PostBean createFromParcel(Parcel source) {
        return new BlogManager.PostBean(source);
    }

    @Override
    public BlogManager.PostBean[] newArray(int size) {
        return new BlogManager.PostBean[size];
    }
}
