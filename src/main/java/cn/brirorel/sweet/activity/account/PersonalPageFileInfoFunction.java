package cn.brirorel.sweet.activity.account;

import com.tencent.upload.task.data.FileInfo;

import f.d.z;

/**
 * Combines the int fixed at creation with each FileInfo and returns buildAvatarRequest's result.
 * Other input types throw ClassCastException.
 */
final class PersonalPageFileInfoFunction implements z {
  private final int value;

  private PersonalPageFileInfoFunction(int value) {
    this.value = value;
  }

  public static z create(int value) {
    return new PersonalPageFileInfoFunction(value);
  }

  private static z createInstance(int value) {
    return new PersonalPageFileInfoFunction(value);
  }

  @Override public Object a(Object fileInfo) {
    return PersonalPageActivity.buildAvatarRequest(value, (FileInfo) fileInfo);
  }
}
