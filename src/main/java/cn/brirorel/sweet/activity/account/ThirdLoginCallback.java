/*
 * Result callback for a third-party login: success with token data, a UiError failure, or cancel.
 */
package cn.brirorel.sweet.activity.account;

import com.tencent.tauth.UiError;

public interface ThirdLoginCallback {
    void onComplete(String openId, String accessToken, long expiresIn);
    void onError(UiError error);
    void onCancel();
}
