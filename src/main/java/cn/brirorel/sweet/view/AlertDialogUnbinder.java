/*
 * Performs the view binding for AlertDialog. It looks up each required view in the source, stores
 * it in the dialog's package-private fields, and wires the positive and negative buttons to the
 * dialog's click methods. unbind reverses this by nulling the fields and detaching the listeners,
 * and may run once.
 */
package cn.brirorel.sweet.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class AlertDialogUnbinder<T extends AlertDialog> implements Unbinder {
  protected T target;

  private View positiveButtonView;
  private View negativeButtonView;

  /**
   * The findRequired calls throw when an id is missing or a view has the wrong type, so the dialog
   * layout must contain all seven views.
   */
  public AlertDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.titleText, "field 'mTitle'", TextView.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", FrameLayout.class);
    target.mNeutralButtonsContainer = finder.findRequiredViewAsType(source, R.id.neutral_buttons_container, "field 'mNeutralButtonsContainer'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.positiveButton, "field 'mPositiveButton' and method 'onPositiveButtonClick'");
    target.mPositiveButton = finder.castView(view, R.id.positiveButton, "field 'mPositiveButton'", Button.class);
    // The button views are kept so unbind can remove the listeners installed here.
    positiveButtonView = view;
    view.setOnClickListener(new PositiveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.negativeButton, "field 'mNegativeButton' and method 'onNegativeButtonClick'");
    target.mNegativeButton = finder.castView(view, R.id.negativeButton, "field 'mNegativeButton'", TextView.class);
    negativeButtonView = view;
    view.setOnClickListener(new NegativeButtonClickListener(this, target));
  }


  @Override
  public void unbind() {
    final T target = this.target;
    // A second call throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTitleBar = null;
    target.mMessage = null;
    target.mContentContainer = null;
    target.mNeutralButtonsContainer = null;
    target.mPositiveButton = null;
    target.mNegativeButton = null;


    // Detaching the listeners drops their references to this unbinder and the dialog.
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;

    this.target = null;
  }
}
