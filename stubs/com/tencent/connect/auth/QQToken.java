// Stand-in for Tencent's QQ login SDK (open_sdk.jar), which no registry serves.
package com.tencent.connect.auth;

public class QQToken {
  private String appId;
  private String openId;
  private String accessToken;
  private String expiresAt;

  public QQToken(String appId) {
    this.appId = appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public void setAccessToken(String accessToken, String expiresAt) {
    this.accessToken = accessToken;
    this.expiresAt = expiresAt;
  }

  public String getOpenId() {
    return openId;
  }

  public String getAccessToken() {
    return accessToken;
  }
}
