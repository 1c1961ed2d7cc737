/*
 * Rx mapping function that captures a string and maps each emitted Response to the result of
 * PersonalPageActivity.onSignatureSaved called with that string and response; a non-Response value
 * throws ClassCastException.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Func1;

final class PersonalPageStringFunction implements Func1 {
  private final String value;

  private PersonalPageStringFunction(String value) {
    this.value = value;
  }

  public static Func1 create(String value) {
    return new PersonalPageStringFunction(value);
  }

  private static Func1 createInstance(String value) {
    return new PersonalPageStringFunction(value);
  }

  @Override public Object call(Object result) {
    return PersonalPageActivity.onSignatureSaved(value, (Response) result);
  }
}
