/*
 * Fetches a GlideUrl through Glide's HttpUrlFetcher and keeps the AvatarLoader that created it;
 * getId is overridden to return a constant.
 */
package cn.brirorel.sweet.core;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;

class AvatarLoadRequest extends HttpUrlFetcher {

  final Avatar.AvatarLoader owner;

  AvatarLoadRequest(Avatar.AvatarLoader owner, GlideUrl model) {
    super(model);
    this.owner = owner;
  }

  @Override public String getId() {
    return "";
  }
}
