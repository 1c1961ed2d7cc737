package cn.brirorel.sweet.activity.account;

final class ProfileErrorConsumer implements f.d.c_2 {
  private final PersonalProfileActivity activity;

  private ProfileErrorConsumer(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(PersonalProfileActivity activity) {
    return new ProfileErrorConsumer(activity);
  }

  @Override
  public void a(Object value) {
    // A value that is not a Throwable throws ClassCastException before onProfileError runs.
    activity.onProfileError((Throwable) value);
  }
}
