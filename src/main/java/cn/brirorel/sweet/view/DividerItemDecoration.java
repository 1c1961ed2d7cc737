/*
 * Draws horizontal dividers between RecyclerView rows. getItemOffsets reserves dividerSize pixels
 * under, and optionally above, rows, and onDraw paints a rectangle with the shared paint into that
 * same gap. Both methods apply the same position rules, so flags and size should be set before
 * layout or the painted strips and the reserved gaps disagree. The left and right insets only
 * narrow the painted strip and reserve no space.
 */
package cn.brirorel.sweet.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.ResourceUtils;

/**
 * <p/>
 * 自定义的分割线
 * <p/>
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Shared by every onDraw call; its fixed color is set once in the constructor.
   */
  private final Paint paint = new Paint();
  /**
   * 顶部的分隔线
   */
  private boolean drawTop;
  /**
   * 底部的分割线
   */
  private boolean drawBottom;
  /**
   * 左边的占位
   */
  private int insetLeft;
  /**
   * 右边的占位
   */
  private int insetRight;

  private int dividerSize;

  /**
   * The default thickness comes from the divider_size dimension resource, converted to whole
   * pixels.
   */
  public DividerItemDecoration() {
    this(ResourceUtils.getResources().getDimensionPixelOffset(R.dimen.divider_size));
  }

  public DividerItemDecoration(int size) {
    paint.setColor(0xffededed);
    dividerSize = size;
  }

  public int getDividerSize() {
    return dividerSize;
  }

  public void setDividerSize(int dividerSize) {
    this.dividerSize = dividerSize;
  }

  public int getInsetLeft() {
    return insetLeft;
  }

  public void setInsetLeft(int insetLeft) {
    this.insetLeft = insetLeft;
  }

  public int getInsetRight() {
    return insetRight;
  }

  public void setInsetRight(int insetRight) {
    this.insetRight = insetRight;
  }

  public boolean isDrawTop() {
    return drawTop;
  }

  public void setDrawTop(boolean drawTop) {
    this.drawTop = drawTop;
  }

  public boolean isDrawBottom() {
    return drawBottom;
  }

  public void setDrawBottom(boolean drawBottom) {
    this.drawBottom = drawBottom;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    // The first row always gets a bottom gap, rows strictly between first and last get one too,
    // and the last row gets one only if drawBottom is set. With 3 items, positions 0 and 1 get a
    // bottom offset and position 2 gets one only with drawBottom. A single item is position 0, so
    // it gets a bottom gap either way.
    if (position == 0 || position > 0 && position < state.getItemCount() - 1 ||
        (position == state.getItemCount() - 1 && drawBottom)) {
      outRect.bottom = dividerSize;
    }
    // Only the first row can have a top gap.
    if (position == 0 && drawTop) {
      outRect.top = dividerSize;
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int size = dividerSize;
    int count = parent.getChildCount();
    for (int index = 0; index < count; index++) {
      View view = parent.getChildAt(index);
      int top = view.getTop();
      int bottom = view.getBottom();
      int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
      // Horizontal extent of each strip: width 1080, paddings 0, insetLeft 48 and insetRight 0
      // paint from 48 to 1080.
      int left = parent.getPaddingLeft() + insetLeft;
      int right = parent.getWidth() - parent.getPaddingRight() - insetRight;
      Paint paint = this.paint;
      // Mirrors getItemOffsets: position 0 paints its bottom strip and, with drawTop, a strip just
      // above its top edge.
      if (position == 0) {
        // 开头
        if (drawTop) {
          c.drawRect(left, top - size, right, top, paint);
        }
        c.drawRect(left, bottom, right, bottom + size, paint);
      } else if ((position > 0 && position < state.getItemCount() - 1) ||
          (position == state.getItemCount() - 1 && drawBottom)) {
        // 中间项，或需要底部分割线的最后一项
        c.drawRect(left, bottom, right, bottom + size, paint);
      }
    }
  }
}
