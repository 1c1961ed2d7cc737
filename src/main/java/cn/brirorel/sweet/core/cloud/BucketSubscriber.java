/*
 * Receives each refreshed bucket, persists its signature and publishes it as the shared current
 * bucket.
 */
package cn.brirorel.sweet.core.cloud;

import cn.brirorel.sweet.util.DefaultSubscriber;

final class BucketSubscriber extends DefaultSubscriber<Bucket> {

  @Override
  public void onNext(Bucket result) {
    cacheBucket(result);
  }

  /**
   * Saves first, then swaps the cached reference under the same lock that getCurrent uses when it
   * copies it.
   */
  public void cacheBucket(Bucket bucket) {
    bucket.save();
    synchronized (Bucket.class) {
      Bucket.cachedBucket = bucket;
    }
  }
}
