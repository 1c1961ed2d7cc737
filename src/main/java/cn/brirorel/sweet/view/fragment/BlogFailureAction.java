package cn.brirorel.sweet.view.fragment;

import reactive.functions.Consumer;

/**
 * Consumer that sends refresh failures to onRefreshError. The value must be a Throwable or the
 * cast fails.
 */
final class BlogFailureAction implements Consumer {
  private final BlogFragment fragment;

  private BlogFailureAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer newAction(BlogFragment fragment) {
    return new BlogFailureAction(fragment);
  }

  private static Consumer newActionInternal(BlogFragment fragment) {
    return new BlogFailureAction(fragment);
  }

  @Override
  public void accept(Object obj) {
    fragment.onRefreshError((Throwable) obj);
  }
}
