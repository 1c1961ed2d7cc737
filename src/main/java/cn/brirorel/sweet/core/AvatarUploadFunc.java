package cn.brirorel.sweet.core;

import java.io.File;

/**
 * Hands a file to Avatar together with the captured key and type.
 */
final class AvatarUploadFunc implements rx.functions.Func1 {

  private final String key;
  private final int type;

  private AvatarUploadFunc(String key, int type) {
    this.key = key;
    this.type = type;
  }

  public static rx.functions.Func1 of(String key, int type) {
    return new AvatarUploadFunc(key, type);
  }

  @Override
  public Object call(Object file) {
    return Avatar.uploadSource(key, type, (File) file);
  }
}
