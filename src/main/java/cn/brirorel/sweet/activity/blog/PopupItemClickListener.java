/*
 * Click listener for one popup menu row that holds that row's popup and item. create builds it,
 * and each click goes to BlogActionAdapter.onItemClick, which dismisses the popup and executes the
 * item.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;
import android.widget.PopupWindow;

final class PopupItemClickListener implements View.OnClickListener {
  private final PopupWindow popup;

  private final BlogDetailActivity.MenuItem2 item;

  private PopupItemClickListener(PopupWindow popup, BlogDetailActivity.MenuItem2 item) {
    this.popup = popup;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    BlogActionAdapter.onItemClick(popup, item, view);
  }

  public static View.OnClickListener create(PopupWindow popup, BlogDetailActivity.MenuItem2 item) {
    return new PopupItemClickListener(popup, item);
  }
}
