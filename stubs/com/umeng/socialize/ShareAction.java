// Stand-in for Umeng's share SDK (umeng_social_sdk), which no registry serves: nothing is shared here. share() reports
// the result that a test gave through setResult, and a cancel when none is given.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
  /** What share() reports. */
  public enum Result {
    SHARED, FAILED, CANCELLED
  }

  private static Result result = Result.CANCELLED;

  private SHARE_MEDIA platform;
  private UMShareListener listener;

  public ShareAction(Activity activity) {
  }

  /** Sets what later shares report; null sets back the cancel. */
  public static synchronized void setResult(Result result) {
    ShareAction.result = result == null ? Result.CANCELLED : result;
  }

  private static synchronized Result getResult() {
    return result;
  }

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    this.platform = platform;
    return this;
  }

  public ShareAction withTargetUrl(String targetUrl) {
    return this;
  }

  public ShareAction withText(String text) {
    return this;
  }

  public ShareAction withTitle(String title) {
    return this;
  }

  public ShareAction withMedia(UMImage image) {
    return this;
  }

  public ShareAction setCallback(UMShareListener listener) {
    this.listener = listener;
    return this;
  }

  /** Reports one of onResult, onError or onCancel on the main thread. */
  public void share() {
    final SHARE_MEDIA platform = this.platform;
    final UMShareListener listener = this.listener;
    final Result result = getResult();
    if (listener == null) {
      return;
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (result == Result.SHARED) {
          listener.onResult(platform);
        } else if (result == Result.FAILED) {
          listener.onError(platform, new IllegalStateException("share failed"));
        } else {
          listener.onCancel(platform);
        }
      }
    });
  }
}
