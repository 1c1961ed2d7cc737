/*
 * Rx map function that pairs a map captured at creation with each emitted FileInfo and returns
 * what PersonalProfileActivity.buildUploadCall builds from the two.
 */
package cn.brirorel.sweet.activity.account;

import com.tencent.upload.task.data.FileInfo;

import java.util.Map;

final class UploadResultMapper implements rx.functions.Func1 {
  private final Map map;

  private UploadResultMapper(Map map) {
    this.map = map;
  }

  public static rx.functions.Func1 create(Map map) {
    return new UploadResultMapper(map);
  }

  @Override
  public Object call(Object value) {
    return PersonalProfileActivity.buildUploadCall(map, (FileInfo) value);
  }
}
