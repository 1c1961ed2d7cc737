// Stand-in for Umeng's share SDK (umeng_social_sdk), which no registry serves.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
  void onResult(SHARE_MEDIA platform);

  void onError(SHARE_MEDIA platform, Throwable throwable);

  void onCancel(SHARE_MEDIA platform);
}
