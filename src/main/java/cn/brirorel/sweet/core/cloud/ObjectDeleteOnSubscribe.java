package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.impl.ObjectDeleteTask;

import f.bi;
import f.cy;

final class ObjectDeleteOnSubscribe implements bi.a_2 {

  private final Bucket bucket;
  private final String objectName;

  private ObjectDeleteOnSubscribe(Bucket bucket, String objectName) {
    this.bucket = bucket;
    this.objectName = objectName;
  }

  public static bi.a_2 of(Bucket bucket, String objectName) {
    return new ObjectDeleteOnSubscribe(bucket, objectName);
  }

  private static bi.a_2 create(Bucket bucket, String objectName) {
    return new ObjectDeleteOnSubscribe(bucket, objectName);
  }

  @Override
  public void a(Object elem) {
    FileCloudUtils
        .doDelete(bucket, objectName, (cy<? super ObjectDeleteTask.CmdTaskRsp>) elem);
  }
}
