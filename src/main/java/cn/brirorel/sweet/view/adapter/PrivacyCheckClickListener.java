/*
 * Click listener that passes the adapter, a checked flag and a friend entry to
 * CustomPrivacyAdapter.toggleSelection. The flag is captured when the listener is made, so it
 * reflects the state at bind time, not at click time.
 */
package cn.brirorel.sweet.view.adapter;

import android.view.View;

import cn.brirorel.sweet.model.SelectableFriendInfo;

final class PrivacyCheckClickListener implements View.OnClickListener {

  private final CustomPrivacyAdapter adapter;
  private final boolean checked;
  private final SelectableFriendInfo friendInfo;

  private PrivacyCheckClickListener(CustomPrivacyAdapter adapter, boolean checked,
      SelectableFriendInfo friendInfo) {
    this.adapter = adapter;
    this.checked = checked;
    this.friendInfo = friendInfo;
  }

  @Override public void onClick(View view) {
    CustomPrivacyAdapter.toggleSelection(adapter, checked, friendInfo, view);
  }

  public static View.OnClickListener create(CustomPrivacyAdapter adapter, boolean checked,
      SelectableFriendInfo friendInfo) {
    return new PrivacyCheckClickListener(adapter, checked, friendInfo);
  }
}
