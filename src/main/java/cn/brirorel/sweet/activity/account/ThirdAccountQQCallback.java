/*
 * Receives the QQ profile result. On success it stores gender, nickname and avatar URL in a new
 * ThirdAccountInfo on the activity, then logs in with the saved QQ credentials. On cancel, which
 * the provider also uses for errors, it logs in without replacing thirdAccountInfo.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.model.ThirdAccountInfo;

import org.json.JSONObject;

class ThirdAccountQQCallback implements UserInfoCallback {

  final BaseAccountActivity activity;

  final String openId;
  final String accessToken;
  final long expiresAt;

  ThirdAccountQQCallback(BaseAccountActivity activity, String openId, String accessToken,
      long expiresAt) {
    this.activity = activity;
    this.openId = openId;
    this.accessToken = accessToken;
    this.expiresAt = expiresAt;
  }

  @Override public void onComplete(JSONObject jsonObject) {
    activity.thirdAccountInfo = new ThirdAccountInfo();
    // optString without a default returns an empty string when "gender" is missing, so no null
    // reaches setGender.
    activity.thirdAccountInfo.setGender((jsonObject).optString("gender"));
    activity.thirdAccountInfo.setNickName((jsonObject).optString("nickname", ""));
    activity.thirdAccountInfo.setAvatarPath((jsonObject).optString("figureurl_qq_2", ""));
    activity.login(openId, accessToken, expiresAt, AccountType.QQ);
  }

  @Override public void onCancel() {
    // The login still goes ahead, using whatever thirdAccountInfo the activity already holds.
    activity.login(openId, accessToken, expiresAt, AccountType.QQ);
  }
}
