package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ProfileResultMapper implements f.d.z {
  private final PersonalProfileActivity activity;

  private ProfileResultMapper(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  public static f.d.z create(PersonalProfileActivity activity) {
    return new ProfileResultMapper(activity);
  }

  @Override
  public Object a(Object value) {
    // A value that is not a Response throws ClassCastException before buildProfile runs.
    return activity.buildProfile((Response) value);
  }
}
