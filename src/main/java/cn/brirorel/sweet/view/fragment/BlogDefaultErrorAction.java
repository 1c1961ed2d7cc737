/*
 * Stateless Rx error callback that passes the received Throwable to BlogFragment.ignoreError.
 * Because it holds no state, one shared instance serves every caller.
 */
package cn.brirorel.sweet.view.fragment;

import rx.functions.Action1;

final class BlogDefaultErrorAction implements Action1 {
  private static final BlogDefaultErrorAction instance = new BlogDefaultErrorAction();

  private BlogDefaultErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object obj) {
    BlogFragment.ignoreError((Throwable) obj);
  }
}
