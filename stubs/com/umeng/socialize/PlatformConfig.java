// Stand-in for Umeng's share SDK (umeng_social_sdk), which no registry serves: no platform is reached, so the keys go unused.
package com.umeng.socialize;

public class PlatformConfig {
  public static void setWeixin(String appId, String appSecret) {
  }

  public static void setQQZone(String appId, String appKey) {
  }
}
