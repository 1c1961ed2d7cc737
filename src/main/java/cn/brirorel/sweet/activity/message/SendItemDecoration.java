/*
 * Item decoration that gives every item of a SendActivity list the same left inset and no other
 * offset.
 */
package cn.brirorel.sweet.activity.message;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SendItemDecoration extends RecyclerView.ItemDecoration {

  final SendActivity activity;

  final int leftOffset;

  SendItemDecoration(SendActivity mActivity, int offset) {
    activity = mActivity;
    leftOffset = offset;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Example: with offset 16, each item is shifted 16 pixels to the right.
    outRect.set(leftOffset, 0, 0, 0);
  }
}
