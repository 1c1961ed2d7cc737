package cn.brirorel.sweet.activity.friend;

import android.graphics.Bitmap;

final class AddFriendBitmapAction implements f.d.c_2 {
  private final AddFriendActivity activity;

  private AddFriendBitmapAction(AddFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(AddFriendActivity activity) {
    return new AddFriendBitmapAction(activity);
  }

  private static f.d.c_2 createInstance(AddFriendActivity activity) {
    return new AddFriendBitmapAction(activity);
  }

  @Override
  public void a(Object value) {
    // value must be a Bitmap or null, otherwise the cast throws ClassCastException.
    activity.showQrCode((Bitmap) value);
  }
}
