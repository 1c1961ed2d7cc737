/*
 * Adapts PrivacyStateCallback to SpaceActivity: each flag from onStateChanged is passed unchanged
 * to the activity's onFriendDeleteResult, and the class keeps no state beyond the activity.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceFlagConsumer implements PrivacyStateCallback {
  private final SpaceActivity activity;

  private SpaceFlagConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static PrivacyStateCallback create(SpaceActivity activity) {
    return new SpaceFlagConsumer(activity);
  }

  @Override
  public void onStateChanged(boolean p1) {
    activity.onFriendDeleteResult(p1);
  }
}
