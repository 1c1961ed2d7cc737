package cn.brirorel.sweet.core.cloud;

import f.d.z;

final class BucketPresentFilter implements z<Bucket, Boolean> {

  private static final BucketPresentFilter instance = new BucketPresentFilter();

  private BucketPresentFilter() {
  }

  public static z<Bucket, Boolean> getInstance() {
    return instance;
  }

  @Override
  public Boolean a(Bucket bucket) {
    return Bucket.isPresent(bucket);
  }
}
