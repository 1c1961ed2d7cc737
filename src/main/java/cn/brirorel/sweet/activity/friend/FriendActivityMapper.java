package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.component.DaoComponent;

/**
 * Holds no state, so one shared instance serves every caller; a casts its input to DaoComponent.
 */
final class FriendActivityMapper implements f.d.z {
  private static final FriendActivityMapper INSTANCE = new FriendActivityMapper();

  private FriendActivityMapper() {
  }

  public static f.d.z getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object value) {
    return FriendActivity.getFriendList((DaoComponent) value);
  }
}
