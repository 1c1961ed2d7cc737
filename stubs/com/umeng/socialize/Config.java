// Stand-in for Umeng's share SDK (umeng_social_sdk), which no registry serves.
package com.umeng.socialize;

public class Config {
  /** Whether the SDK shows its own toasts; this stand-in shows none. */
  public static boolean IsToastTip = true;
}
