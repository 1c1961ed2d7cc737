/*
 * Click listener that stores a row position taken at creation and passes it, with the clicked
 * view, to the holder's onSpaceClick. The constructor is private, so create is the only way to
 * build one.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

final class ContentItemClickListener implements View.OnClickListener {
  private final BlogDetailActivity.ContentItemHolder holder;

  private final int position;

  private ContentItemClickListener(BlogDetailActivity.ContentItemHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    holder.onSpaceClick(position, view);
  }

  public static View.OnClickListener create(BlogDetailActivity.ContentItemHolder holder,
      int position) {
    return new ContentItemClickListener(holder, position);
  }
}
