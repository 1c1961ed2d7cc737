/*
 * RxJava mapping function that shares one post with each emitted FriendInfo by passing the post,
 * flag and IM session fixed at creation to SendActivity.sendToFriend.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.model.FriendInfo;

final class SendFriendMapper implements rx.functions.Func1 {

  private final BlogManager.PostBean post;

  /**
   * Passed through unchanged; sendToFriend decides what it means.
   */
  private final boolean flag;

  private final IMManager session;

  private SendFriendMapper(BlogManager.PostBean post, boolean flag,
      IMManager session) {
    this.post = post;
    this.flag = flag;
    this.session = session;
  }

  public static rx.functions.Func1 create(BlogManager.PostBean post, boolean flag,
      IMManager session) {
    return new SendFriendMapper(post, flag, session);
  }

  private static rx.functions.Func1 newMapper(BlogManager.PostBean post, boolean flag, IMManager session) {
    return new SendFriendMapper(post, flag, session);
  }

  @Override
  public Object call(final Object friend) {
    // Input must be a FriendInfo, or the cast throws.
    return SendActivity.sendToFriend(post, flag, session, (FriendInfo) friend);
  }
}
