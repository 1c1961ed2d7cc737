/*
 * RxJava mapping step that passes the info and index captured at creation, plus the NewFriendInfo
 * arriving from the stream, to MyQrCodeActivity.createQrBitmap and emits its return value.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.model.NewFriendInfo;

final class NewFriendInfoMapper implements rx.functions.Func1 {
  private final NewFriendInfo info;

  private final int index;

  private NewFriendInfoMapper(NewFriendInfo info, int index) {
    this.info = info;
    this.index = index;
  }

  public static rx.functions.Func1 create(NewFriendInfo info, int index) {
    return new NewFriendInfoMapper(info, index);
  }

  private static rx.functions.Func1 createInstance(NewFriendInfo info, int index) {
    return new NewFriendInfoMapper(info, index);
  }

  @Override
  public Object call(Object value) {
    return MyQrCodeActivity.createQrBitmap(info, index, (NewFriendInfo) value);
  }
}
