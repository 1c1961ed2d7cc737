/*
 * Rx success callback that casts the emitted object to a List of postings and passes it to the
 * fragment's onPostingsLoaded. newAction creates one instance per fragment.
 */
package cn.brirorel.sweet.view.fragment;

import java.util.List;

import rx.functions.Action1;

final class BlogListAction implements Action1 {
  private final BlogFragment fragment;

  private BlogListAction(BlogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newAction(BlogFragment fragment) {
    return new BlogListAction(fragment);
  }

  private static Action1 newActionInternal(BlogFragment fragment) {
    return new BlogListAction(fragment);
  }

  @Override
  public void call(Object obj) {
    fragment.onPostingsLoaded((List) obj);
  }
}
