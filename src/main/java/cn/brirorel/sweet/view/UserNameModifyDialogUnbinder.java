/*
 * Binds a UserNameModifyDialog's views and click handlers through a Finder and later undoes that
 * binding. The constructor fills the dialog's text and edit fields and attaches the confirm and
 * cancel listeners. unbind clears the fields, detaches the listeners and drops the target.
 */
package cn.brirorel.sweet.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class UserNameModifyDialogUnbinder<T extends UserNameModifyDialog> implements Unbinder {
  protected T target;

  private View confirmView;

  private View cancelView;

  public UserNameModifyDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing from source, and the quoted text names the
    // member for the error.
    target.textView4 = finder.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.mEitNameView = finder.findRequiredViewAsType(source, R.id.edit_name, "field 'mEitNameView'", EditText.class);
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView4 = null;
    target.mEitNameView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
