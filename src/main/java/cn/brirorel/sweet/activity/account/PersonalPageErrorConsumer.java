package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Passes errors to onLoadError on this activity instance. Non-Throwable values throw
 * ClassCastException.
 */
final class PersonalPageErrorConsumer implements c_2 {
  private final PersonalPageActivity activity;

  private PersonalPageErrorConsumer(PersonalPageActivity activity) {
    this.activity = activity;
  }

  public static c_2 create(PersonalPageActivity activity) {
    return new PersonalPageErrorConsumer(activity);
  }

  private static c_2 createInstance(PersonalPageActivity activity) {
    return new PersonalPageErrorConsumer(activity);
  }

  @Override public void a(Object value) {
    activity.onLoadError((Throwable) value);
  }
}
