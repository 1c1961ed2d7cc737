/*
 * Shared map function that unwraps a bucket response to its data without checking success, so the
 * result may be null; refreshBucket filters that out.
 */
package cn.brirorel.sweet.core.cloud;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class ResultValueMapper implements Func1<Response<Bucket>, Bucket> {

  private static final ResultValueMapper instance = new ResultValueMapper();

  private ResultValueMapper() {
  }

  public static Func1<Response<Bucket>, Bucket> getInstance() {
    return instance;
  }

  @Override
  public Bucket call(Response<Bucket> response) {
    return response.getData();
  }
}
