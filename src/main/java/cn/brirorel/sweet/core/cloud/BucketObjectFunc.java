package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.impl.ObjectDeleteTask;

import f.bi;
import f.d.z;

final class BucketObjectFunc
    implements z<Bucket, bi<ObjectDeleteTask.CmdTaskRsp>> {

  private final String objectName;

  private BucketObjectFunc(String objectName) {
    this.objectName = objectName;
  }

  public static z<Bucket, bi<ObjectDeleteTask.CmdTaskRsp>> of(String objectName) {
    return new BucketObjectFunc(objectName);
  }

  private static z<Bucket, bi<ObjectDeleteTask.CmdTaskRsp>> create(
      String objectName) {
    return new BucketObjectFunc(objectName);
  }

  @Override
  public bi<ObjectDeleteTask.CmdTaskRsp> a(Bucket elem) {
    return FileCloudUtils.createDeleteObservable(objectName, elem);
  }
}
