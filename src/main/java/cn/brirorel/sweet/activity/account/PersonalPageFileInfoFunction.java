/*
 * Rx mapping function that captures an int and turns each emitted upload FileInfo into whatever
 * PersonalPageActivity.buildAvatarRequest returns for that int and file. This lets the int chosen
 * earlier travel alongside the asynchronous upload result.
 */
package cn.brirorel.sweet.activity.account;

import com.tencent.upload.task.data.FileInfo;

import rx.functions.Func1;

final class PersonalPageFileInfoFunction implements Func1 {
  private final int value;

  private PersonalPageFileInfoFunction(int value) {
    this.value = value;
  }

  public static Func1 create(int value) {
    return new PersonalPageFileInfoFunction(value);
  }

  private static Func1 createInstance(int value) {
    return new PersonalPageFileInfoFunction(value);
  }

  @Override public Object call(Object fileInfo) {
    return PersonalPageActivity.buildAvatarRequest(value, (FileInfo) fileInfo);
  }
}
