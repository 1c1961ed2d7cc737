// Stand-in for Umeng's share SDK (umeng_social_sdk), which no registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
  WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
