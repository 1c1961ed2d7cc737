/*
 * Sends one delete command for a fixed bucket and object name each time its observable is
 * subscribed, passing the subscriber to doDelete. The bucket is captured at creation, so
 * subscribing again reuses the same signature instead of fetching a new one.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.impl.ObjectDeleteTask;

import rx.Observable;
import rx.Subscriber;

final class ObjectDeleteOnSubscribe implements Observable.OnSubscribe {

  private final Bucket bucket;
  private final String objectName;

  private ObjectDeleteOnSubscribe(Bucket bucket, String objectName) {
    this.bucket = bucket;
    this.objectName = objectName;
  }

  public static Observable.OnSubscribe of(Bucket bucket, String objectName) {
    return new ObjectDeleteOnSubscribe(bucket, objectName);
  }

  private static Observable.OnSubscribe create(Bucket bucket, String objectName) {
    return new ObjectDeleteOnSubscribe(bucket, objectName);
  }

  @Override
  public void call(Object elem) {
    FileCloudUtils
        .doDelete(bucket, objectName, (Subscriber<? super ObjectDeleteTask.CmdTaskRsp>) elem);
  }
}
