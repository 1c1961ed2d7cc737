/*
 * ViewBinder for CustomPrivacyAdapter.ViewHolder: bind passes target, finder and source to
 * CustomPrivacyViewHolderBinding and returns it as the Unbinder used for later release.
 */
package cn.brirorel.sweet.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomPrivacyAdapter$ViewHolder_ViewBinder implements ViewBinder<CustomPrivacyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CustomPrivacyAdapter.ViewHolder target, Object source) {
    return new CustomPrivacyViewHolderBinding<>(target, finder, source);
  }
}
