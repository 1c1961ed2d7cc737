/*
 * Wraps the Tencent QQ SDK as an account provider. login() only stores the activity and attach()
 * stores the application context. logout() then creates the Tencent client and starts the SDK
 * login, saves openid, access_token and expires_in from the reply, and reports them to the
 * listener. setJsonListener later reuses those saved values to request the user profile, so
 * logout() must have completed first, or the client and the token are null.
 */
package cn.brirorel.sweet.activity.account;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentAccountProvider implements ThirdAccountProvider {

  public static final String TAG = "TencentAccountLogin";

  private static final String ALL_SCOPES = "all";

  /**
   * 这是腾讯的APPID
   */
  private static final String APP_ID = "YOUR_QQ_APP_ID";

  /**
   * 腾讯帐号代理
   */
  private Tencent tencent;

  private Context context;

  private Activity activity;

  /**
   * Set through setTencentListener; may be null, which is why every callback checks it.
   */
  ThirdLoginCallback listener;

  /**
   * Filled only by the login reply in logout(); they stay null until then.
   */
  String openId;
  String expiresIn;
  String accessToken;

  @Override public Object getClient() {
    return getTencent();
  }

  /**
   * 获取用户个人信息
   */

  @Override public void setJsonListener(final UserInfoCallback callback) {

    tencent.setOpenId(openId);
    // Long.parseLong throws if expiresIn is null or empty, which optString returns when the key is
    // missing. Example: with "3600", the expiry is the current time in milliseconds plus
    // 3,600,000.
    String expires = String.valueOf(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
    tencent.setAccessToken(accessToken, expires);

    // The same token, expiry and openId are copied onto the client's QQToken along with the app
    // id, because UserInfo is built from that token.
    QQToken qqToken = tencent.getQQToken();
    qqToken.setOpenId(openId);
    qqToken.setAppId(APP_ID);
    qqToken.setAccessToken(accessToken, expires);

    UserInfo info = new UserInfo(context, qqToken);

    info.getUserInfo(new IUiListener() {

      @Override public void onComplete(Object response) {
        if (callback != null) {
          callback.onComplete((JSONObject) response);
        }
      }

      // An SDK error is reported as a cancel, since UserInfoCallback has no error method.
      @Override public void onError(UiError uiError) {
        if (callback != null) {
          callback.onCancel();
        }
      }

      @Override public void onCancel() {
        if (callback != null) {
          callback.onCancel();
        }
      }
    });
  }

  @Override public void login(Activity activity) {
    // Only records the activity; the SDK login itself starts in logout().
    this.activity = activity;
  }

  @Override public void release() {

  }

  public Tencent getTencent() {
    return tencent;
  }

  @Override public void attach(Activity activity) {
    this.context = activity.getApplicationContext();
  }

  @Override public void logout() {
    // A new client is created on each call and replaces any earlier one.
    tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
    tencent.login(activity, "all", new IUiListener() {

      @Override public void onComplete(Object values) {
        JSONObject jsonResponse = (JSONObject) values;
        openId = jsonResponse.optString("openid");
        accessToken = jsonResponse.optString("access_token");
        expiresIn = jsonResponse.optString("expires_in");

        if (listener != null) {
          // Here the expiry is in seconds since the epoch. For example, now = 1,000,000,000 s and
          // expires_in = 3600 give 1,000,003,600. This differs from the millisecond string given
          // to the SDK in setJsonListener.
          listener.onComplete(openId, accessToken,
              System.currentTimeMillis() / 1000L + Long.parseLong(expiresIn));
        }
      }

      @Override public void onError(UiError uiError) {
        if (listener != null) {
          listener.onError(uiError);
        }
      }

      @Override public void onCancel() {
        if (listener != null) {
          listener.onCancel();
        }
      }
    });
  }

  @Override public void setTencentListener(ThirdLoginCallback listener) {
    this.listener = listener;
  }
}
