package cn.brirorel.sweet.view.fragment;

import reactive.functions.Consumer;

/**
 * Consumer that sends load-more failures to onLoadMoreError. The value must be a Throwable or the
 * cast fails.
 */
final class BlogErrorAction implements Consumer {
  private final BlogFragment fragment;

  private BlogErrorAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer newAction(BlogFragment fragment) {
    return new BlogErrorAction(fragment);
  }

  private static Consumer newActionInternal(BlogFragment fragment) {
    return new BlogErrorAction(fragment);
  }

  @Override
  public void accept(Object obj) {
    fragment.onLoadMoreError((Throwable) obj);
  }
}
