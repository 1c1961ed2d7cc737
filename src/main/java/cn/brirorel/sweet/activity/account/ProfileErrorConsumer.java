/*
 * Rx error action that casts the received item to Throwable and passes it to the profile
 * activity's onProfileError.
 */
package cn.brirorel.sweet.activity.account;

final class ProfileErrorConsumer implements rx.functions.Action1 {
  private final PersonalProfileActivity activity;

  private ProfileErrorConsumer(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PersonalProfileActivity activity) {
    return new ProfileErrorConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onProfileError((Throwable) value);
  }
}
