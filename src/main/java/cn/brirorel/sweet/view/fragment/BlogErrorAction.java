/*
 * Rx callback for load-more failures. call casts the emitted object to Throwable and passes it to
 * the bound fragment's onLoadMoreError. newAction creates a fresh instance per fragment.
 */
package cn.brirorel.sweet.view.fragment;

import rx.functions.Action1;

final class BlogErrorAction implements Action1 {
  private final BlogFragment fragment;

  private BlogErrorAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newAction(BlogFragment fragment) {
    return new BlogErrorAction(fragment);
  }

  private static Action1 newActionInternal(BlogFragment fragment) {
    return new BlogErrorAction(fragment);
  }

  @Override
  public void call(Object obj) {
    fragment.onLoadMoreError((Throwable) obj);
  }
}
