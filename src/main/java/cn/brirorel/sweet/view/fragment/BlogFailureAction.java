/*
 * Rx callback for refresh failures. call casts the emitted object to Throwable and hands it to the
 * bound fragment's onRefreshError. newAction builds one instance per fragment.
 */
package cn.brirorel.sweet.view.fragment;

import rx.functions.Action1;

final class BlogFailureAction implements Action1 {
  private final BlogFragment fragment;

  private BlogFailureAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newAction(BlogFragment fragment) {
    return new BlogFailureAction(fragment);
  }

  private static Action1 newActionInternal(BlogFragment fragment) {
    return new BlogFailureAction(fragment);
  }

  @Override
  public void call(Object obj) {
    fragment.onRefreshError((Throwable) obj);
  }
}
