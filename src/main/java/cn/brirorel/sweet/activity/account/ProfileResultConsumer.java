package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ProfileResultConsumer implements f.d.c_2 {
  private final PersonalProfileActivity activity;

  private ProfileResultConsumer(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(PersonalProfileActivity activity) {
    return new ProfileResultConsumer(activity);
  }

  @Override
  public void a(Object value) {
    // A value that is not a Response throws ClassCastException before onProfileSaved runs.
    activity.onProfileSaved((Response) value);
  }
}
