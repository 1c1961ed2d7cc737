/*
 * Shared base for login and registration screens. Password login, QQ authorization and WeChat
 * login each send an API request tied to the activity's lifetime. A successful account result goes
 * to saveLoginInfo, which marks this screen as the requester and starts the user session service.
 * onLogin receives login events from the bus on the main thread; only a screen with loginRequested
 * set hides its loading state and passes the code to onLoginSuccess for 0 or to onLoginResult
 * otherwise. Subclasses supply credentials through the getter overrides and implement both result
 * callbacks.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Intent;

import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.PushChannel;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.model.ThirdAccountInfo;
import cn.brirorel.sweet.util.NetUtil;
import cn.brirorel.sweet.util.RxSchedulers;

import com.tencent.tauth.Tencent;

/**
 * 注册/登录基础Activity
 */

public abstract class BaseAccountActivity extends SweetBaseActivity {
  private static final String TAG = "BaseAccountActivity";

  protected ThirdAccountInfo thirdAccountInfo;

  /**
   * Set once this screen starts a session: the login event reaches every open account screen, and
   * only the one that asked for it goes on.
   */
  boolean loginRequested;

  /**
   * Subclasses override these; without overrides loginByPassword sends the phone-number type and
   * empty strings for name, password and country code.
   */
  public AccountType getDefaultAccountType() {
    return AccountType.PHONE_NUMBER;
  }

  protected String getAccountName() {
    return "";
  }

  protected String getPassword() {
    return "";
  }

  protected String getCountryCode() {
    return "";
  }

  /**
   * The flag is set before the service starts, so any login event onLogin receives afterwards is
   * handled by this screen.
   */
  protected final void saveLoginInfo(AccountInfo accountInfo, AccountType type) {
    loginRequested = true;
    UserManager.getInstance(this).startService(
            accountInfo.getUserId(),
            accountInfo.getLoginTokenId(),
            type);
  }

  /**
   * Reads the account name, password and country code at call time, so they must already be filled.
   * The request is tied to the activity's lifetime through bindUntilDestroy.
   */
  protected final void loginByPassword() {
    final AccountType type = getDefaultAccountType();
    AppComponent.getInstance().apiService().activateWithPassword(
            getAccountName(), getPassword(), type, getCountryCode())
            .compose(this.bindUntilDestroy())
            .subscribeOn(RxSchedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BaseAccountResultConsumer.create(this, type), BaseAccountErrorConsumer.create(this));
  }

  /**
   * Success passes the returned AccountInfo to saveLoginInfo; any failure reports the server's
   * code straight to onLoginResult with no LoginResult and leaves loginRequested unchanged.
   */
  void handleLoginResult(AccountType type, Response response) {
    if (response.isSuccess()) {
      saveLoginInfo((AccountInfo) response.getData(), type);
    } else {
      onLoginResult(response.getCode(), null);
    }
  }


  protected final void startAuthorization() {
    // QQLoginCallback is given this activity so the authorization outcome can be reported back to
    // it.
    ThirdAccountManager.getInstance().login(this, 0, new QQLoginCallback(this));
  }

  /**
   * 第三方微信登录
   */
  public void loginWithWechat(String openId, String accessToken, long expiresIn, String gender, String nickName, String avatarPath) {
    // A fresh ThirdAccountInfo replaces any earlier one and keeps the gender, nickname and avatar
    // path, none of which are sent in the registration request below.
    thirdAccountInfo = new ThirdAccountInfo();
    thirdAccountInfo.setGender(gender);
    thirdAccountInfo.setNickName(nickName);
    thirdAccountInfo.setAvatarPath(avatarPath);
    loginWithType(openId, accessToken, expiresIn, AccountType.WEI_CHAT);
  }

  private void loginWithCode(String openId, String accessToken, long expiresIn) {
    // Requests the QQ user's profile first; ThirdAccountQQCallback keeps the openId, token and
    // expiry together with that request.
    ThirdAccountManager.getInstance().requestUserInfo(0, new ThirdAccountQQCallback(this, openId, accessToken, expiresIn));
  }

  private void loginWithType(String openId, String accessToken, long expiresIn, AccountType accountType) {
    // openId is sent in two positions, with PushChannel.GENERAL and the network type read at call
    // time; the reply goes to AccountResultAction with the same openId and account type.
    AppComponent.getInstance().apiService().openRegistration(openId, "", accessToken, expiresIn, openId, accountType, "", PushChannel.GENERAL, NetUtil.getNetworkType(this))
            .subscribeOn(RxSchedulers.io())
            .compose(this.bindUntilDestroy())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(AccountResultAction.create(this, openId, accountType),
                    ResetPasswordErrorAction.create(this));
  }

  // 1001001: the account is already registered, so log in directly
  void onBindResult(String phoneNumber, AccountType type, Response response) {
    // Any other code ends here with no further request and no callback.
    if (response.isSuccess() || response.getCode() == 1001001) {
      sendVerifyCode(phoneNumber, type);
    }
  }

  private void onAuthError(Throwable error) {
    this.onFailure(error);
  }

  public void sendVerifyCode(@android.support.annotation.NonNull String phoneNumber, @android.support.annotation.NonNull AccountType type) {
    // Uses the same activation endpoint as loginByPassword but with an empty password and a null
    // country code.
    AppComponent.getInstance().apiService().activateWithPassword(phoneNumber, "", type, null)
            .subscribeOn(RxSchedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BaseAccountSaveConsumer.create(this, type), BaseAccountErrorConsumer2.create(this));
  }

  private void onSaveResult(@android.support.annotation.NonNull AccountType type, Response saveResult) {
    // Unlike handleLoginResult, a failed save produces no callback here.
    if (saveResult.isSuccess()) {
      saveLoginInfo((AccountInfo) saveResult.getData(), type);
    }
  }

  private void onSubscribeError(Throwable error) {
    this.onFailure(error);
  }

  public abstract void onLoginResult(int code, LoginResult loginResult);


  /**
   * 所有的登陆成功的回调在这里定义
   *
   * @param result 登陆成功之后返回的结果
   */
  protected abstract void onLoginSuccess(LoginResult result);

  @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
  void onLogin(int code, LoginResult loginResult) {
    if (!loginRequested) {
      return;
    }
    this.hideLoading();
    // Code 0 counts as success; every other code goes to onLoginResult together with whatever
    // LoginResult came with the event.
    if (code == 0) {
      onLoginSuccess(loginResult);
    } else {
      onLoginResult(code, loginResult);
    }
  }

  /**
   * Shared error path for the requests here: it clears loading and shows the generic network
   * error, whatever the throwable was.
   */
  public void onFailure(Throwable e) {
    this.hideLoading();
    this.showNetworkError();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards every activity result to the Tencent SDK so a QQ authorization started by
    // startAuthorization can deliver its outcome; no listener is passed here.
    Tencent.onActivityResultData(requestCode,
            resultCode,
            data,
            null);
  }

  /**
   * Package-level entry points that let callbacks in this package reach the private loginWithCode
   * and loginWithType.
   */
  final void requestUserInfo(String openId, String accessToken, long expiresIn) {
    loginWithCode(openId, accessToken, expiresIn);
  }

  final void login(String openId, String accessToken, long expiresIn, AccountType accountType) {
    loginWithType(openId, accessToken, expiresIn, accountType);
  }
}
