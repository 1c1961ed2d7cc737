/*
 * Click handler for the QQ button. The debouncing base ignores rapid repeat clicks, and doClick
 * starts QQ sign-in through the activity's onQQLoginClick.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QQLoginClickListener extends DebouncingOnClickListener {
  final SelectLoginOrRegisterActivityUnbinder unbinder;
  final SelectLoginOrRegisterActivity activity;

  QQLoginClickListener(
      SelectLoginOrRegisterActivityUnbinder unbinder, SelectLoginOrRegisterActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onQQLoginClick();
  }
}
