/*
 * Rx map function that casts each item to a Response and returns the profile activity's
 * buildProfile result for it, so the chain continues with that value.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class ProfileResultMapper implements rx.functions.Func1 {
  private final PersonalProfileActivity activity;

  private ProfileResultMapper(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Func1 create(PersonalProfileActivity activity) {
    return new ProfileResultMapper(activity);
  }

  @Override
  public Object call(Object value) {
    return activity.buildProfile((Response) value);
  }
}
