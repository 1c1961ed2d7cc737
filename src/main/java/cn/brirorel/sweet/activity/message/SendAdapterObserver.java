package cn.brirorel.sweet.activity.message;

import android.support.v7.widget.RecyclerView;

class SendAdapterObserver extends RecyclerView.c_2 {

  final SendActivity activity;

  SendAdapterObserver(SendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    super.a();
    final int count = activity.selectedAdapter.a();
    // The next button stays disabled while the selected adapter reports zero items.
    final boolean enable = count != 0;
    activity.mBtnNext.setEnabled(enable);
  }
}
