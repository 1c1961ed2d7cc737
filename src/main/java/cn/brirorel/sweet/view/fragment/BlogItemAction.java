/*
 * Rx success callback that casts each emitted object to the network Response type and passes it to
 * the fragment's onBlogItem. newAction creates one instance per fragment.
 */
package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class BlogItemAction implements Action1 {
  private final BlogFragment fragment;

  private BlogItemAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newAction(BlogFragment fragment) {
    return new BlogItemAction(fragment);
  }

  private static Action1 newActionInternal(BlogFragment fragment) {
    return new BlogItemAction(fragment);
  }

  @Override
  public void call(Object obj) {
    fragment.onBlogItem((Response) obj);
  }
}
