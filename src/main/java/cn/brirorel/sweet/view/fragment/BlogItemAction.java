package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import reactive.functions.Consumer;

/**
 * Consumer that passes each Response to onBlogItem. A value of any other type fails the cast.
 */
final class BlogItemAction implements Consumer {
  private final BlogFragment fragment;

  private BlogItemAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer newAction(BlogFragment fragment) {
    return new BlogItemAction(fragment);
  }

  private static Consumer newActionInternal(BlogFragment fragment) {
    return new BlogItemAction(fragment);
  }

  @Override
  public void accept(Object obj) {
    fragment.onBlogItem((Response) obj);
  }
}
