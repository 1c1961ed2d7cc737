package cn.brirorel.sweet.view.fragment;

import reactive.functions.Consumer;

/**
 * Holds no state, so one shared instance serves every caller. Errors go to
 * BlogFragment.ignoreError.
 */
final class BlogDefaultErrorAction implements Consumer {
  private static final BlogDefaultErrorAction instance = new BlogDefaultErrorAction();

  private BlogDefaultErrorAction() {
  }

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object obj) {
    BlogFragment.ignoreError((Throwable) obj);
  }
}
