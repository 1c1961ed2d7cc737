// Stand-in for Tencent's QQ login SDK (open_sdk.jar), which no registry serves: nobody signs in with QQ here. Login
// hands back the QQ identity that a test gave through setIdentity, and answers as a user who cancelled when none is given.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
  private static JSONObject identity;

  private final QQToken qqToken;

  private Tencent(String appId) {
    this.qqToken = new QQToken(appId);
  }

  /**
   * Sets the QQ user that later logins sign in as; a null openId clears it, so logins are cancelled again.
   *
   * @param gender as QQ gives it, "男" or "女"
   */
  public static synchronized void setIdentity(String openId, String accessToken, long expiresIn,
      String nickname, String gender, String avatarUrl) {
    if (openId == null) {
      identity = null;
      return;
    }
    try {
      identity = new JSONObject()
          .put("openid", openId)
          .put("access_token", accessToken)
          .put("expires_in", String.valueOf(expiresIn))
          .put("nickname", nickname)
          .put("gender", gender)
          .put("figureurl_qq_2", avatarUrl);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** The QQ user a test set, null when none is set. */
  public static synchronized JSONObject getIdentity() {
    return identity;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId);
  }

  /** Reports the identity a test set, or a cancel, on the main thread. */
  public int login(Activity activity, String scope, final IUiListener listener) {
    final JSONObject user = getIdentity();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (user == null) {
          listener.onCancel();
          return;
        }
        try {
          listener.onComplete(new JSONObject()
              .put("ret", 0)
              .put("openid", user.optString("openid"))
              .put("access_token", user.optString("access_token"))
              .put("expires_in", user.optString("expires_in")));
        } catch (JSONException e) {
          listener.onError(new UiError(-1, e.getMessage(), e.toString()));
        }
      }
    });
    return 0;
  }

  public void setOpenId(String openId) {
    qqToken.setOpenId(openId);
  }

  public void setAccessToken(String accessToken, String expiresAt) {
    qqToken.setAccessToken(accessToken, expiresAt);
  }

  public QQToken getQQToken() {
    return qqToken;
  }

  /** Login answers at once here, so no activity result belongs to it. */
  public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
      IUiListener listener) {
    return false;
  }
}
