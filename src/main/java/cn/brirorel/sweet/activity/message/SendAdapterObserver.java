/*
 * Keeps SendActivity's next button enabled only while its selected adapter holds at least one
 * item.
 */
package cn.brirorel.sweet.activity.message;

import android.support.v7.widget.RecyclerView;

class SendAdapterObserver extends RecyclerView.AdapterDataObserver {

  final SendActivity activity;

  SendAdapterObserver(SendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    final int count = activity.selectedAdapter.getItemCount();
    // Example: 0 items disables the button, and 3 items enable it.
    final boolean enable = count != 0;
    activity.mBtnNext.setEnabled(enable);
  }
}
