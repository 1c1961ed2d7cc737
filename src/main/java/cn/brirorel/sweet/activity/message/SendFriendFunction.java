/*
 * RxJava mapping function that sends a prepared image message to each emitted FriendInfo by
 * calling SendActivity.sendImageMessage with the message tuple and IM session captured at
 * creation.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.util.Tuples.Tuple3;

final class SendFriendFunction implements rx.functions.Func1 {

  /**
   * The same tuple is reused for every friend the function receives.
   */
  private final Tuple3 message;

  private final IMManager session;

  private SendFriendFunction(Tuple3 message, IMManager session) {
    this.message = message;
    this.session = session;
  }

  public static rx.functions.Func1 create(Tuple3 message,
      IMManager session) {
    return new SendFriendFunction(message, session);
  }

  private static rx.functions.Func1 newFunction(Tuple3 message, IMManager session) {
    return new SendFriendFunction(message, session);
  }

  @Override
  public Object call(final Object friend) {
    return SendActivity.sendImageMessage(message, session, (FriendInfo) friend);
  }
}
