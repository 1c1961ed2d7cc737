/*
 * Rx mapping function that captures an int and maps each emitted Response to what
 * PersonalPageActivity.saveAvatarId returns for that int and response, carrying the int into the
 * next pipeline step.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Func1;

final class PersonalPageResultFunction implements Func1 {
  private final int value;

  private PersonalPageResultFunction(int value) {
    this.value = value;
  }

  public static Func1 create(int value) {
    return new PersonalPageResultFunction(value);
  }

  private static Func1 createInstance(int value) {
    return new PersonalPageResultFunction(value);
  }

  @Override public Object call(Object result) {
    return PersonalPageActivity.saveAvatarId(value, (Response) result);
  }
}
