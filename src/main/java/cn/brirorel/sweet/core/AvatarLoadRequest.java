package cn.brirorel.sweet.core;

import com.bumptech.glide.load.a.g_2;
import com.bumptech.glide.load.c.e_2;

/**
 * Keeps a reference to the AvatarLoader that created this request.
 */
class AvatarLoadRequest extends g_2 {

  final Avatar.AvatarLoader owner;

  AvatarLoadRequest(Avatar.AvatarLoader owner, e_2 model) {
    super(model);
    this.owner = owner;
  }

  @Override public String a() {
    return "";
  }
}
