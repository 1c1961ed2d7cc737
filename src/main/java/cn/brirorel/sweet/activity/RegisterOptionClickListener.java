/*
 * Click handler for the register option. The debouncing base drops rapid repeats, and doClick
 * passes the view to the activity's onClick, which opens registration for this id.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterOptionClickListener extends DebouncingOnClickListener {
  final SelectLoginOrRegisterActivityUnbinder unbinder;
  final SelectLoginOrRegisterActivity activity;

  RegisterOptionClickListener(
      SelectLoginOrRegisterActivityUnbinder unbinder, SelectLoginOrRegisterActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
