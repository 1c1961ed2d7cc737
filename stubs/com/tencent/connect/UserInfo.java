// Stand-in for Tencent's QQ login SDK (open_sdk.jar), which no registry serves: it answers with the profile of the QQ
// identity that a test gave through Tencent.setIdentity, and as a user who cancelled when none is given.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
  private final QQToken token;

  public UserInfo(Context context, QQToken token) {
    this.token = token;
  }

  /** Reports the profile on the main thread; a token of another user gets QQ's error for a bad token. */
  public void getUserInfo(final IUiListener listener) {
    final JSONObject user = Tencent.getIdentity();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (user == null) {
          listener.onCancel();
        } else if (!user.optString("openid").equals(token.getOpenId())
            || !user.optString("access_token").equals(token.getAccessToken())) {
          listener.onError(new UiError(-1, "token invalid", "token invalid"));
        } else {
          try {
            listener.onComplete(new JSONObject()
                .put("ret", 0)
                .put("nickname", user.optString("nickname"))
                .put("gender", user.optString("gender"))
                .put("figureurl_qq_2", user.optString("figureurl_qq_2")));
          } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), e.toString()));
          }
        }
      }
    });
  }
}
