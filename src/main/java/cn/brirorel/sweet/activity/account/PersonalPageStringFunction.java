package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.z;

/**
 * Keeps the string fixed at creation and returns onSignatureSaved's result for each Response.
 * Non-Response input throws ClassCastException.
 */
final class PersonalPageStringFunction implements z {
  private final String value;

  private PersonalPageStringFunction(String value) {
    this.value = value;
  }

  public static z create(String value) {
    return new PersonalPageStringFunction(value);
  }

  private static z createInstance(String value) {
    return new PersonalPageStringFunction(value);
  }

  @Override public Object a(Object result) {
    return PersonalPageActivity.onSignatureSaved(value, (Response) result);
  }
}
