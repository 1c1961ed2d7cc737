/*
 * Turns a bucket into the delete observable for one object name fixed at creation, so deleteFile
 * can flatMap a freshly fetched bucket into a delete request. No work happens until call runs.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.impl.ObjectDeleteTask;

import rx.Observable;
import rx.functions.Func1;

final class BucketObjectFunc
    implements Func1<Bucket, Observable<ObjectDeleteTask.CmdTaskRsp>> {

  private final String objectName;

  private BucketObjectFunc(String objectName) {
    this.objectName = objectName;
  }

  public static Func1<Bucket, Observable<ObjectDeleteTask.CmdTaskRsp>> of(String objectName) {
    return new BucketObjectFunc(objectName);
  }

  private static Func1<Bucket, Observable<ObjectDeleteTask.CmdTaskRsp>> create(
      String objectName) {
    return new BucketObjectFunc(objectName);
  }

  /**
   * Returns a cold observable; the delete command is sent only when that observable is subscribed.
   */
  @Override
  public Observable<ObjectDeleteTask.CmdTaskRsp> call(Bucket elem) {
    return FileCloudUtils.createDeleteObservable(objectName, elem);
  }
}
