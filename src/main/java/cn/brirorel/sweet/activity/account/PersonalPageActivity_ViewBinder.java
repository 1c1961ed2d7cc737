package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife a PersonalPageBinding for PersonalPageActivity, built from the target, the
 * view finder and the source.
 */
public final class PersonalPageActivity_ViewBinder implements ViewBinder<PersonalPageActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalPageActivity target, Object source) {
    return new PersonalPageBinding<>(target, finder, source);
  }
}
