// Stand-in for Umeng's share SDK (umeng_social_sdk), which no registry serves.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, given by its URL. */
public class UMImage {
  public UMImage(Context context, String url) {
  }
}
