/*
 * Click listener built through create. Each click passes the clicked view to the comment header
 * holder's onUnlockClick.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
  private final BlogDetailActivity.CommentHeaderViewHolder holder;

  private HeaderClickListener(BlogDetailActivity.CommentHeaderViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    holder.onUnlockClick(view);
  }

  public static View.OnClickListener create(BlogDetailActivity.CommentHeaderViewHolder holder) {
    return new HeaderClickListener(holder);
  }
}
