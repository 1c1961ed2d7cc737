/*
 * Rx success callback that casts the emitted object to the network Response type and hands it to
 * the fragment's onBlogResult. newAction builds one instance per fragment.
 */
package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class BlogResultAction implements Action1 {
  private final BlogFragment fragment;

  private BlogResultAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newAction(BlogFragment fragment) {
    return new BlogResultAction(fragment);
  }

  private static Action1 newActionInternal(BlogFragment fragment) {
    return new BlogResultAction(fragment);
  }

  @Override
  public void call(Object obj) {
    fragment.onBlogResult((Response) obj);
  }
}
