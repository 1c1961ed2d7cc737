/*
 * Serves as an RxJava map function. It holds an activity, a NewFriendInfo and an index. On each
 * call it passes those three, plus the emitted value cast to NewFriendInfo, to the activity's
 * createQrBitmap and returns what that produces.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.model.NewFriendInfo;

import rx.functions.Func1;

final class AddFriendCallback implements Func1 {
  private final AddFriendActivity activity;
  private final NewFriendInfo info;
  private final int index;

  private AddFriendCallback(AddFriendActivity activity, NewFriendInfo info, int index) {
    this.activity = activity;
    this.info = info;
    this.index = index;
  }

  public static Func1 create(AddFriendActivity activity, NewFriendInfo info, int index) {
    return new AddFriendCallback(activity, info, index);
  }

  private static Func1 createCallback(AddFriendActivity activity, NewFriendInfo info, int index) {
    return new AddFriendCallback(activity, info, index);
  }

  @Override
  public Object call(Object value) {
    // The cast throws ClassCastException if upstream emits anything that is not a NewFriendInfo.
    return activity.createQrBitmap(this.info, this.index, (NewFriendInfo) value);
  }
}
