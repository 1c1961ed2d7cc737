/*
 * Forwards clicks to SimpleGuideDialog.onViewClicked with the clicked view; the private
 * constructor leaves createListener as the only way to build one.
 */
package cn.brirorel.sweet.view;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
  private final SimpleGuideDialog guide;

  private GuideClickListener(SimpleGuideDialog guide) {
    this.guide = guide;
  }

  public static View.OnClickListener createListener(SimpleGuideDialog guide) {
    return new GuideClickListener(guide);
  }

  @Override
  public void onClick(View view) {
    guide.onViewClicked(view);
  }
}
