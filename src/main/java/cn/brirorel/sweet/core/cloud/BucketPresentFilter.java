/*
 * Shared stateless filter that passes a bucket only when it is non-null; refreshBucket uses it
 * before caching.
 */
package cn.brirorel.sweet.core.cloud;

import rx.functions.Func1;

final class BucketPresentFilter implements Func1<Bucket, Boolean> {

  private static final BucketPresentFilter instance = new BucketPresentFilter();

  private BucketPresentFilter() {
  }

  public static Func1<Bucket, Boolean> getInstance() {
    return instance;
  }

  @Override
  public Boolean call(Bucket bucket) {
    return Bucket.isPresent(bucket);
  }
}
