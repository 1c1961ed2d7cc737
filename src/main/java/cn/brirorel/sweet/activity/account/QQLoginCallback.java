/*
 * Handles the result of the QQ SDK login. On success it shows progress and asks the API whether
 * the openId has an account. A successful response leads to fetching the user's info, and any
 * other response leads to sending a verification code. SDK errors and cancels are shown as toasts.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.util.RxSchedulers;

import com.tencent.tauth.UiError;

class QQLoginCallback implements ThirdLoginCallback {

  final BaseAccountActivity activity;

  QQLoginCallback(BaseAccountActivity activity) {
    this.activity = activity;
  }

  @Override public void onComplete(String openId, String accessToken, long expiresAt) {
    activity.showProgress();
    // The request runs on the io scheduler and its results are delivered on the main thread,
    // because the handlers touch the activity's UI. It is composed with the activity's
    // bindUntilDestroy transformer.
    AppComponent.getInstance()
        .apiService()
        .checkAccount(openId, AccountType.QQ, "")
        .compose(activity.bindUntilDestroy())
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(response -> handleLoginResponse(openId, accessToken, expiresAt, response),
            this::handleLoginError);
  }

  final void handleLoginResponse(String openId, String accessToken, long expiresAt,
      Response response) {
    // A non-success response is not an error: it goes to sendVerifyCode. Only a thrown error
    // reaches handleLoginError.
    if (response.isSuccess()) {
      activity.requestUserInfo(openId, accessToken, expiresAt);
    } else {
      activity.sendVerifyCode(openId, AccountType.QQ);
    }
  }

  private void handleLoginError(Throwable error) {
    // A failed request only hides the progress indicator and shows no message.
    activity.hideProgress();
  }

  @Override public void onError(UiError uiError) {
    ToastUtil.showShort(uiError.errorDetail);
  }

  @Override public void onCancel() {
    ToastUtil.showShort(R.string.qu_xiao_le_shou_quan);
  }
}
