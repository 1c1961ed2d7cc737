package cn.brirorel.sweet.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one neutral button view and the adapter that created it.
 */
class NeutralButtonHolder extends RecyclerView.ViewHolder {

  final AlertDialog.NeutralButtonAdapter owner;

  /**
   * Creates a holder for a neutral button view.
   */
  NeutralButtonHolder(AlertDialog.NeutralButtonAdapter owner, View itemView) {
    super(itemView);
    this.owner = owner;
  }

}
