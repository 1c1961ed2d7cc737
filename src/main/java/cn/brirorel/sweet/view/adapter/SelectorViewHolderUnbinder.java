/*
 * Fills the check box, avatar and name fields of a friend selector row holder by view id at
 * construction, and unbind sets them back to null. unbind works once only: it nulls the target, so
 * a second call throws IllegalStateException.
 */
package cn.brirorel.sweet.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class SelectorViewHolderUnbinder<T extends FriendSelectorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectorViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type, and the quoted
    // string names the field in that error.
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.mAvatar = null;
    target.mName = null;

    this.target = null;
  }
}
