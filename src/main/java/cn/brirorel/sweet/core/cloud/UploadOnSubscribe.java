/*
 * Starts one upload of a fixed source file to a fixed destination each time the observable from
 * uploadFile is subscribed, passing the subscriber to doUpload. The bucket is read inside
 * doUpload, so each subscription uses whatever bucket is current at that moment.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.data.FileInfo;

import rx.Observable;
import rx.Subscriber;

final class UploadOnSubscribe implements Observable.OnSubscribe {

  private final String srcPath;
  private final String destPath;

  private UploadOnSubscribe(String srcPath, String destPath) {
    this.srcPath = srcPath;
    this.destPath = destPath;
  }

  public static Observable.OnSubscribe of(String srcPath, String destPath) {
    return new UploadOnSubscribe(srcPath, destPath);
  }

  private static Observable.OnSubscribe create(String srcPath, String destPath) {
    return new UploadOnSubscribe(srcPath, destPath);
  }

  @Override
  public void call(Object elem) {
    FileCloudUtils.doUpload(srcPath, destPath, (Subscriber<? super FileInfo>) elem);
  }
}
