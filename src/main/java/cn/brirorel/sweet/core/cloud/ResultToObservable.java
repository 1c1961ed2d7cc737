/*
 * Shared flatMap function for deleteFile that turns a bucket response into either the bucket or an
 * error through resolveBucket, so an unsigned bucket never reaches the delete step.
 */
package cn.brirorel.sweet.core.cloud;

import cn.brirorel.sweet.core.net.Response;

import rx.Observable;
import rx.functions.Func1;

final class ResultToObservable
    implements Func1<Response<Bucket>, Observable<Bucket>> {

  private static final ResultToObservable instance = new ResultToObservable();

  private ResultToObservable() {
  }

  public static Func1<Response<Bucket>, Observable<Bucket>> getInstance() {
    return instance;
  }

  @Override
  public Observable<Bucket> call(Response<Bucket> response) {
    return FileCloudUtils.resolveBucket(response);
  }
}
