/*
 * Debouncing click handler that ChatSettingBinding attaches to the report view; each click the
 * debouncer lets through calls onReportClick on the fragment.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportClickListener
    extends DebouncingOnClickListener {
  final ChatSettingBinding binding ;
  final ChatSettingFragment fragment ;

  ReportClickListener(ChatSettingBinding binding, ChatSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onReportClick();
  }
}
