/*
 * Debounced click handler that GlobalSearchBinder sets on the cancel view; each click that passes
 * the debounce calls GlobalSearchActivity.onClick until unbind removes it.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final GlobalSearchBinder binder;

  final GlobalSearchActivity activity;
  CancelClickListener(GlobalSearchBinder binder, GlobalSearchActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
