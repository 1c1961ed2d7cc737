/*
 * Holds a storage bucket's name, its signature and an expiry read from JSON, and keeps one shared
 * current bucket for the process. getCurrent hands out a copy of the bucket that BucketSubscriber
 * cached after a refresh. When nothing is cached, it falls back to the signature saved in
 * preferences under the release name. refresh fetches a signed bucket in the background, drops
 * null payloads, then saves and caches the result. fetchBucket returns the raw response for
 * callers that build their own chain.
 */
package cn.brirorel.sweet.core.cloud;

import android.support.annotation.NonNull;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils;

import rx.Observable;

public class Bucket implements Cloneable {

  @com.google.gson.annotations.SerializedName("bucket")
  private String name;
  @com.google.gson.annotations.SerializedName("sign")
  private String signature;
  @com.google.gson.annotations.SerializedName("expired")
  private long expiredTime;

  private static final String BUCKET_TAG = "Bucket";

  /**
   * Delegates to copy, so it returns a shallow copy of the fields; if cloning fails inside copy
   * the result is null rather than an exception.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  public Bucket(String name, String signature) {
    this.name = name;
    this.signature = signature;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public long getExpiredTime() {
    return expiredTime;
  }

  public void setExpiredTime(long expiredTime) {
    this.expiredTime = expiredTime;
  }

  @Override
  public String toString() {
    return "Bucket{"
        + "name='" + name + '\''
        + ", signature='" + signature + '\''
        + ", expired=" + expiredTime
        + '}';
  }

  /**
   * Shallow copy through Object.clone; every field is a String or a long, so the copy shares no
   * mutable state with the original.
   */
  public Bucket copy() {
    Bucket bucket = null;
    try {
      bucket = (Bucket) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return bucket;
  }

  /**
   * The preferences key is this prefix plus the bucket name, e.g. "bucket_release" for the release
   * bucket, and the value stored is the signature.
   */
  private static final String PREFS_KEY_PREFIX = "bucket_";

  /**
   * Nothing is stored when the name or signature is empty; expiredTime is never written, so a
   * bucket rebuilt by load has an expiry of 0.
   */
  public void save() {
    if (StringUtils.isEmpty(name) || StringUtils.isEmpty(signature)) {
      return;
    }
    SweetApplication.getInstance().getPreferences()
        .edit()
        .putString(PREFS_KEY_PREFIX + name, signature)
        .apply();
  }

  @NonNull
  public static Bucket load(@NonNull String name) {
    String signature = SweetApplication.getInstance().getPreferences()
        .getString(PREFS_KEY_PREFIX + name, null);
    return new Bucket(name, signature);
  }

  /**
   * Shared current bucket, guarded by the Bucket.class lock; BucketSubscriber writes it and
   * getCurrent reads it.
   */
  static Bucket cachedBucket;

  @NonNull
  public static Bucket getCurrent() {
    Bucket bucket = null;
    synchronized (Bucket.class) {
      if (cachedBucket != null) {
        bucket = cachedBucket.copy();
      }
    }
    if (bucket == null) {
      bucket = load(CloudConfig.ENV_RELEASE);
    }
    return bucket;
  }

  /**
   * 服务器获取Bucket
   */
  public static Observable<Response<Bucket>> fetchBucket(String name) {
    return AppComponent.getInstance()
        .apiService()
        .getQcloudSign(CloudConfig.ENV_RELEASE, name);
  }

  public static void refresh() {
    refreshBucket(CloudConfig.ENV_RELEASE);
  }

  /**
   * ResultValueMapper unwraps the data and the filter drops null, so the subscriber only ever
   * receives a bucket; subscribeOn moves the request off the caller's thread.
   */
  private static void refreshBucket(String name) {
    AppComponent.getInstance()
        .apiService()
        .getQcloudSign(name, null)
        .map(ResultValueMapper.getInstance())
        .filter(BucketPresentFilter.getInstance())
        .subscribeOn(RxSchedulers.background())
        .subscribe(new BucketSubscriber());
  }

  /**
   * Predicate behind BucketPresentFilter.
   */
  static Boolean isPresent(Bucket bucket) {
    return bucket != null;
  }
}
