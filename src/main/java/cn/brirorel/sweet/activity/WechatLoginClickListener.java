/*
 * Click handler for the WeChat button. The debouncing base ignores rapid repeat clicks, and
 * doClick starts WeChat authorization through onWechatLoginClick.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WechatLoginClickListener extends DebouncingOnClickListener {
  final SelectLoginOrRegisterActivityUnbinder unbinder;
  final SelectLoginOrRegisterActivity activity;

  WechatLoginClickListener(
      SelectLoginOrRegisterActivityUnbinder unbinder, SelectLoginOrRegisterActivity activity) {
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onWechatLoginClick();
  }
}
