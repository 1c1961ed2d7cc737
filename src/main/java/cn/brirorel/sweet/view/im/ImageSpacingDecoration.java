/*
 * Adds a top offset above adapter position 0 so that the list content is pushed down. All other
 * items get the default offsets.
 */
package cn.brirorel.sweet.view.im;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ImageSpacingDecoration extends RecyclerView.ItemDecoration {
  int spacing;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // While spacing is still 0, a pre-draw listener is registered to measure it. Until then,
    // position 0 gets a zero offset.
    if (spacing == 0) {
      parent.getViewTreeObserver().addOnPreDrawListener(new PreDrawScrollListener(this, parent));
    }

    if (((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition() == 0) {
      outRect.set(0, spacing, 0, 0);
      return;
    }
    super.getItemOffsets(outRect, view, parent, state);
  }

  final int itemHeight(View view) {
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
    return view.getHeight() + lp.topMargin + lp.bottomMargin;
  }
}
