package cn.brirorel.sweet.core;

import java.io.File;

/**
 * Hands a file to Avatar together with the captured key and type.
 */
final class AvatarUploadFunc implements f.d.z {

  private final String key;
  private final int type;

  private AvatarUploadFunc(String key, int type) {
    this.key = key;
    this.type = type;
  }

  public static f.d.z of(String key, int type) {
    return new AvatarUploadFunc(key, type);
  }

  @Override
  public Object a(Object file) {
    return Avatar.uploadSource(key, type, (File) file);
  }
}
