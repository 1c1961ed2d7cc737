/*
 * Binds the guide screen's next button to AddFriendGuideActivity.onConfirmClick through a
 * debouncing ConfirmClickListener, and keeps the button so unbind can remove that listener.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class AddFriendGuideActivityBinding<T extends AddFriendGuideActivity> implements Unbinder {
  private View nextButton;

  protected T target;

  public AddFriendGuideActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_next, "method \'onConfirmClick\'");
    nextButton = view;
    view.setOnClickListener(new ConfirmClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    nextButton.setOnClickListener(null);
    nextButton = null;

    this.target = null;
  }
}
