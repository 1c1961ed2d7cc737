/*
 * Constants shared by the cloud code: log tags, a task limit, object directory prefixes and host
 * bases for the release environment.
 */
package cn.brirorel.sweet.core.cloud;

public final class CloudConfig {

  public static final String UPLOAD_TAG = "tian9.cloud.upload";
  public static final String DOWNLOAD_TAG = "tian9.cloud.download";

  public static final int MAX_TASKS = 4;

  public static final String EMPTY = "";

  private CloudConfig() {
  }

  /**
   * Directory prefixes for object paths: avatars go under /avatar/<id mod 10>/ and media under
   * /media/<date>/<uid>/, as built in FileCloudUtils.
   */
  static final String AVATAR_DIR = "/avatar/";
  static final String MEDIA_DIR = "/media/";

  // 当前操作环境
  public static final String ENV_RELEASE = "release";
  // 云端文件下载地址
  static final String FILE_HOST = "http://files.example/cos/" + ENV_RELEASE;
  /**
   * Same base as FILE_HOST; avatarUrl builds on this constant and mediaUrl on FILE_HOST, and both
   * pass the result through ServerAddress.resolve.
   */
  static final String COS_HOST = "http://files.example/cos/" + ENV_RELEASE;
}
