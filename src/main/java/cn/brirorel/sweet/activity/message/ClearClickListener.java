/*
 * Debouncing click handler that ChatSettingBinding attaches to the clear view; each click the
 * debouncer lets through calls doClear on the fragment.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearClickListener
    extends DebouncingOnClickListener {
  final ChatSettingBinding binding ;
  final ChatSettingFragment fragment ;

  ClearClickListener(ChatSettingBinding binding, ChatSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.doClear();
  }
}
