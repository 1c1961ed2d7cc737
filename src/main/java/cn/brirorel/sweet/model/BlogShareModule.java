/*
 * Share payload for a blog post. The constructor fills the title from the post content and the
 * image from its thumbnail. The payload function then fetches a share URL from the server for a
 * given share type. Only the blog id is kept beyond the parent's state, and it is parceled after
 * the parent's fields.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.brirorel.share.model.ShareModule;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.net.ResponseException;
import cn.brirorel.sweet.util.RxSchedulers;

import rx.Observable;

import java.util.Map;

public class BlogShareModule extends ShareModule {
  private final String blogId;

  /**
   * Requires getMjpeg() and its thumbnail to be non-null, since the thumbnail path is read
   * directly and passed to mediaUrl.
   */
  public BlogShareModule(@NonNull BlogInfo blogInfo) {
    blogId = blogInfo.getArticleId();
    setTitle(blogInfo.getContent());
    setImageUrl(
        FileCloudUtils.mediaUrl(blogInfo.getMjpeg().thumbnail.path));
  }

  /**
   * The session request runs on the io scheduler, and each response passes through
   * ClientResponseFunction before anything is emitted.
   */
  Observable fetchShareUrl(Integer type) {
    return AppComponent.getInstance()
        .sessionManager()
        .getShareUrl(blogId, type)
        .flatMap(ClientResponseFunction.getInstance())
        .subscribeOn(RxSchedulers.io());
  }

  @Override
  public rx.functions.Func1<Integer, Observable<String>> buildPayload() {
    return BlogShareFunction.create(this);
  }

  /**
   * A successful response must carry a map with a url entry, whose toString is emitted. An
   * unsuccessful one becomes a ResponseException error.
   */
  static Observable parseShareUrl(Response response) {
    if (response.isSuccess()) {
      Map<String, Object> data = (Map<String, Object>) response.getData();
      return Observable.just(data.get("url").toString());
    } else {
      return Observable.error(new ResponseException(response));
    }
  }

  public static final Parcelable.Creator<BlogShareModule> CREATOR
      = new Parcelable.Creator<BlogShareModule>() {
    @Override
    public BlogShareModule createFromParcel(Parcel source) {
      return new BlogShareModule(source);
    }

    @Override
    public BlogShareModule[] newArray(int size) {
      return new BlogShareModule[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parent writes its fields first, so the Parcel constructor must call super before reading
    // blogId.
    super.writeToParcel(dest, flags);
    dest.writeString(this.blogId);
  }

  protected BlogShareModule(Parcel in) {
    super(in);
    this.blogId = in.readString();
  }
}
