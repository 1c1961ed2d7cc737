/*
 * Runs once before the next draw. It computes the decoration's top spacing from the list's visible
 * top, the parent's bottom padding and the first three children. It then refreshes item 0 and
 * scrolls to the last item.
 */
package cn.brirorel.sweet.view.im;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.brirorel.sweet.util.ResourceUtils;

class PreDrawScrollListener implements ViewTreeObserver.OnPreDrawListener {
  final ImageSpacingDecoration owner;
  final RecyclerView recyclerView;

  PreDrawScrollListener(ImageSpacingDecoration owner, RecyclerView recyclerView) {
    this.owner = owner;
    this.recyclerView = recyclerView;
  }

  @Override
  public boolean onPreDraw() {
    // The listener removes itself first so the measurement happens only once.
    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
    Rect outRect = new Rect();
    recyclerView.getGlobalVisibleRect(outRect);
    // At least three children must be attached. The spacing is the screen height below the list's
    // top, minus the parent's padding, the first two items with their margins, and the third
    // child's height. For example, 1920 − 200 − 300 − 400 − 100 gives 920.
    owner.spacing = ResourceUtils.getScreenHeight() - outRect.top - ((View) recyclerView.getParent()).getPaddingBottom();
    owner.spacing -= owner.itemHeight(recyclerView.getChildAt(0));
    owner.spacing -= owner.itemHeight(recyclerView.getChildAt(1));
    owner.spacing -= recyclerView.getChildAt(2).getHeight();

    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    // Rebinding item 0 makes the decoration apply the new offset.
    adapter.notifyItemChanged(0);
    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        disableAnimations(recyclerView);
      }
    });
    // Returning false cancels this frame's draw, so the next draw uses the updated offsets.
    return false;
  }

  static void disableAnimations(RecyclerView recyclerView) {
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }
}
