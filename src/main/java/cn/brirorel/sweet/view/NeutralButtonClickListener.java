/*
 * Click listener for one neutral button row. It passes the click to its adapter together with the
 * holder, so the adapter reads the holder's position at click time rather than a position fixed
 * when the listener was made.
 */
package cn.brirorel.sweet.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/* package */ final class NeutralButtonClickListener implements View.OnClickListener {

  private final AlertDialog.NeutralButtonAdapter adapter;
  private final RecyclerView.ViewHolder holder;

  private NeutralButtonClickListener(AlertDialog.NeutralButtonAdapter adapter, RecyclerView.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static View.OnClickListener create(AlertDialog.NeutralButtonAdapter adapter, RecyclerView.ViewHolder holder) {
    return new NeutralButtonClickListener(adapter, holder);
  }

  @Override
  public void onClick(View v) {
    adapter.onItemClicked(holder, v);
  }
}
