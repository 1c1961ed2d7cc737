/*
 * Binds the purse screen into a MyPurseActivity. The title bar and the balance and gain text views
 * become fields on the target. The buy and task buttons only get debounced listeners and are kept
 * in the binder's private fields. unbind clears the three fields, detaches both listeners and
 * refuses any second call.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class MyPurseActivityBinder<T extends MyPurseActivity> implements Unbinder {
  protected T target;

  private View buyBtnView;

  private View taskBtnView;

  public MyPurseActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mBalance = finder.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mGain = finder.findRequiredViewAsType(source, R.id.gain, "field 'mGain'", TextView.class);
    // The buttons are never assigned to the target, so the binder must hold them itself for unbind
    // to reach them.
    view = finder.findRequiredView(source, R.id.btn_buy, "method 'toBuy'");
    buyBtnView = view;
    view.setOnClickListener(new MyPurseBuyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_task, "method 'goTaskHall'");
    taskBtnView = view;
    view.setOnClickListener(new MyPurseTaskClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBalance = null;
    target.mGain = null;

    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    taskBtnView.setOnClickListener(null);
    taskBtnView = null;

    this.target = null;
  }
}
