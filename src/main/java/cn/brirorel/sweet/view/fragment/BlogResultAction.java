package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import reactive.functions.Consumer;

/**
 * Consumer that passes each Response to onBlogResult. A value of any other type fails the cast
 * before the call.
 */
final class BlogResultAction implements Consumer {
  private final BlogFragment fragment;

  private BlogResultAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer newAction(BlogFragment fragment) {
    return new BlogResultAction(fragment);
  }

  private static Consumer newActionInternal(BlogFragment fragment) {
    return new BlogResultAction(fragment);
  }

  @Override
  public void accept(Object obj) {
    fragment.onBlogResult((Response) obj);
  }
}
