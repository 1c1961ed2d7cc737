package cn.brirorel.sweet.activity.friend;

import java.util.List;

final class NewFriendListAction implements f.d.c_2 {
  private final NewFriendActivity activity;

  private NewFriendListAction(NewFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(NewFriendActivity activity) {
    return new NewFriendListAction(activity);
  }

  private static f.d.c_2 createInstance(NewFriendActivity activity) {
    return new NewFriendListAction(activity);
  }

  @Override
  public void a(Object value) {
    // Unchecked cast: only the List type is checked here, so wrong element types surface later,
    // when items are read.
    activity.setRequests((List<NewFriendActivity.FriendRequestItem>) value);
  }
}
