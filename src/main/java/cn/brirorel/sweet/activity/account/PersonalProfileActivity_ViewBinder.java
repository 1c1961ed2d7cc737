/*
 * Connects ButterKnife's view binding for PersonalProfileActivity by returning a
 * PersonalProfileBinding built from the target, finder and source.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalProfileActivity_ViewBinder implements ViewBinder<PersonalProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalProfileActivity target, Object source) {
    return new PersonalProfileBinding<>(target, finder, source);
  }
}
