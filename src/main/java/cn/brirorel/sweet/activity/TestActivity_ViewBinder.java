/*
 * ButterKnife binder for TestActivity. bind delegates to createUnbinder, which builds a
 * TestActivityBinding from the target, finder and source.
 */
package cn.brirorel.sweet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestActivity_ViewBinder implements ViewBinder<TestActivity> {
  @Override
  public Unbinder bind(Finder finder, TestActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TestActivity target, Object source) {
    return new TestActivityBinding<>(target, finder, source);
  }
}
