// Stand-in for Umeng's share SDK (umeng_social_sdk), which no registry serves, and for WeChat's sign-in behind it:
// nobody signs in with WeChat here. Authorization hands back the WeChat identity that a test gave through
// setWeixinIdentity, and answers as a user who cancelled when none is given; weixinApi() answers WeChat's user-info
// call (api.weixin.qq.com/sns/userinfo) with that identity's profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UMShareAPI {
  /** The action that doOauthVerify reports. */
  public static final int ACTION_AUTHORIZE = 0;

  private static final UMShareAPI INSTANCE = new UMShareAPI();
  private static JSONObject weixinIdentity;

  public static UMShareAPI get(Context context) {
    return INSTANCE;
  }

  /**
   * Sets the WeChat user that later authorizations sign in as; a null openId clears it, so they are cancelled again.
   *
   * @param sex as WeChat gives it: 1 male, 2 female, 0 unknown
   */
  public static synchronized void setWeixinIdentity(String openId, String accessToken, long expiresIn,
      String refreshToken, String nickname, int sex, String headImgUrl) {
    if (openId == null) {
      weixinIdentity = null;
      return;
    }
    try {
      weixinIdentity = new JSONObject()
          .put("openid", openId)
          .put("access_token", accessToken)
          .put("expires_in", String.valueOf(expiresIn))
          .put("refresh_token", refreshToken)
          .put("nickname", nickname)
          .put("sex", sex)
          .put("headimgurl", headImgUrl);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  private static synchronized JSONObject getWeixinIdentity() {
    return weixinIdentity;
  }

  /** Reports the WeChat identity a test set, or a cancel, on the main thread; other platforms are cancelled. */
  public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
    final JSONObject user = platform == SHARE_MEDIA.WEIXIN ? getWeixinIdentity() : null;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (user == null) {
          listener.onCancel(platform, ACTION_AUTHORIZE);
          return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", user.optString("openid"));
        data.put("access_token", user.optString("access_token"));
        data.put("expires_in", user.optString("expires_in"));
        data.put("refresh_token", user.optString("refresh_token"));
        listener.onComplete(platform, ACTION_AUTHORIZE, data);
      }
    });
  }

  /** Authorization answers at once here, so no activity result belongs to it. */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /** Answers requests to api.weixin.qq.com/sns/userinfo; every other request goes on as it is. */
  public static Interceptor weixinApi() {
    return new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"api.weixin.qq.com".equals(request.url().host())
            || !"/sns/userinfo".equals(request.url().encodedPath())) {
          return chain.proceed(request);
        }
        JSONObject user = getWeixinIdentity();
        String body;
        if (user != null && user.optString("openid").equals(request.url().queryParameter("openid"))
            && user.optString("access_token").equals(request.url().queryParameter("access_token"))) {
          JSONObject profile = new JSONObject();
          try {
            profile.put("openid", user.optString("openid"))
                .put("nickname", user.optString("nickname"))
                .put("sex", user.optInt("sex"))
                .put("headimgurl", user.optString("headimgurl"));
          } catch (JSONException e) {
            throw new IOException(e);
          }
          body = profile.toString();
        } else {
          body = "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
        }
        return new Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK")
            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), body))
            .build();
      }
    };
  }
}
