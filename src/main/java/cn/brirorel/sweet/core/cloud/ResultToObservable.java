package cn.brirorel.sweet.core.cloud;

import cn.brirorel.sweet.core.net.Response;

import f.bi;
import f.d.z;

final class ResultToObservable
    implements z<Response<Bucket>, bi<Bucket>> {

  private static final ResultToObservable instance = new ResultToObservable();

  private ResultToObservable() {
  }

  public static z<Response<Bucket>, bi<Bucket>> getInstance() {
    return instance;
  }

  @Override
  public bi<Bucket> a(Response<Bucket> response) {
    return FileCloudUtils.resolveBucket(response);
  }
}
