/*
 * Debounced click listener installed by ModifyPwdActivityBinder on the save action; each accepted
 * click calls the activity's onSaveClick, and taps inside the debounce window are dropped.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyPwdSaveClickListener extends DebouncingOnClickListener {
  final ModifyPwdActivityBinder holder;
  final ModifyPwdActivity activity;

  ModifyPwdSaveClickListener(ModifyPwdActivityBinder holder, ModifyPwdActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onSaveClick();
  }
}
