/*
 * Click handler for the agreement option. ButterKnife's debouncing base drops a rapid repeat
 * click, and doClick passes the view to the activity's shared onClick, which routes by view id.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AgreementOptionClickListener extends DebouncingOnClickListener {
  final SelectLoginOrRegisterActivityUnbinder unbinder;
  final SelectLoginOrRegisterActivity activity;

  AgreementOptionClickListener(
      SelectLoginOrRegisterActivityUnbinder unbinder, SelectLoginOrRegisterActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
