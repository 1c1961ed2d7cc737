package cn.brirorel.sweet.core.cloud;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

final class ResultValueMapper implements z<Response<Bucket>, Bucket> {

  private static final ResultValueMapper instance = new ResultValueMapper();

  private ResultValueMapper() {
  }

  public static z<Response<Bucket>, Bucket> getInstance() {
    return instance;
  }

  @Override
  public Bucket a(Response<Bucket> response) {
    return response.getData();
  }
}
