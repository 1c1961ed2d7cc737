/*
 * ButterKnife ViewBinder for PersonalSpaceFragment; it wraps the target, finder and source in a
 * new PersonalSpaceFragmentBinding and returns that as the Unbinder.
 */
package cn.brirorel.sweet.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalSpaceFragment_ViewBinder implements ViewBinder<PersonalSpaceFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalSpaceFragment target, Object source) {
    return new PersonalSpaceFragmentBinding<>(target, finder, source);
  }
}
