package cn.brirorel.sweet.view.fragment;

import java.util.List;

import reactive.functions.Consumer;

/**
 * Consumer that passes each loaded batch to onPostingsLoaded. A value that is not a List fails the
 * cast.
 */
final class BlogListAction implements Consumer {
  private final BlogFragment fragment;

  private BlogListAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer newAction(BlogFragment fragment) {
    return new BlogListAction(fragment);
  }

  private static Consumer newActionInternal(BlogFragment fragment) {
    return new BlogListAction(fragment);
  }

  @Override
  public void accept(Object obj) {
    fragment.onPostingsLoaded((List) obj);
  }
}
