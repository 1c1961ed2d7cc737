/*
 * Takes each value from an RxJava stream, casts it to a Bitmap and passes it to the add-friend
 * screen's showQrCode.
 */
package cn.brirorel.sweet.activity.friend;

import android.graphics.Bitmap;

final class AddFriendBitmapAction implements rx.functions.Action1 {
  private final AddFriendActivity activity;

  private AddFriendBitmapAction(AddFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(AddFriendActivity activity) {
    return new AddFriendBitmapAction(activity);
  }

  private static rx.functions.Action1 createInstance(AddFriendActivity activity) {
    return new AddFriendBitmapAction(activity);
  }

  @Override
  public void call(Object value) {
    // The cast throws ClassCastException if the stream emits anything other than a Bitmap.
    activity.showQrCode((Bitmap) value);
  }
}
