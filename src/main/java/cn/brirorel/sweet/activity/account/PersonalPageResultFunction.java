package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.z;

/**
 * Combines the int fixed at creation with each Response and returns saveAvatarId's result. Other
 * input types throw ClassCastException.
 */
final class PersonalPageResultFunction implements z {
  private final int value;

  private PersonalPageResultFunction(int value) {
    this.value = value;
  }

  public static z create(int value) {
    return new PersonalPageResultFunction(value);
  }

  private static z createInstance(int value) {
    return new PersonalPageResultFunction(value);
  }

  @Override public Object a(Object result) {
    return PersonalPageActivity.saveAvatarId(value, (Response) result);
  }
}
