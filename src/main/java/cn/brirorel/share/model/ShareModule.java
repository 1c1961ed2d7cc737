package cn.brirorel.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import rx.Observable;
import rx.functions.Func1;

/**
 * What ShareActivity shares: a title, an image and the link that buildPayload makes for a
 * platform code (1 WeChat, 2 WeChat Circle, 3 QQ, 4 Qzone). Subclasses write their own fields
 * after these.
 */
public abstract class ShareModule implements Parcelable {
    private String title;
    private String imageUrl;

    protected ShareModule() {
    }

    protected ShareModule(Parcel in) {
        this.title = in.readString();
        this.imageUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public abstract Func1<Integer, Observable<String>> buildPayload();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
    }
}
