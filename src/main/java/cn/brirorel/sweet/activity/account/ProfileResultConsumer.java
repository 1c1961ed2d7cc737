/*
 * Rx action that casts each emitted item to a Response and delivers it to the profile activity's
 * onProfileSaved. An item of any other type fails the cast with ClassCastException.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ProfileResultConsumer implements rx.functions.Action1 {
  private final PersonalProfileActivity activity;

  private ProfileResultConsumer(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(PersonalProfileActivity activity) {
    return new ProfileResultConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onProfileSaved((Response) value);
  }
}
