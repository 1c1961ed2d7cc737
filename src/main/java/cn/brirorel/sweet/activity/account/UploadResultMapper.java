package cn.brirorel.sweet.activity.account;

import com.tencent.upload.task.data.FileInfo;

import java.util.Map;

final class UploadResultMapper implements f.d.z {
  private final Map map;

  private UploadResultMapper(Map map) {
    this.map = map;
  }

  /**
   * The map is captured once, and the same instance is handed to every buildUploadCall.
   */
  public static f.d.z create(Map map) {
    return new UploadResultMapper(map);
  }

  @Override
  public Object a(Object value) {
    // A value that is not a FileInfo throws ClassCastException here.
    return PersonalProfileActivity.buildUploadCall(map, (FileInfo) value);
  }
}
