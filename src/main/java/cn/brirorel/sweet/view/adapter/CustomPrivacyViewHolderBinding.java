/*
 * Finds the required check box, avatar and name views and stores them on a privacy view holder.
 * unbind nulls all three and the target, so it can run only once.
 */
package cn.brirorel.sweet.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class CustomPrivacyViewHolderBinding<T extends CustomPrivacyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CustomPrivacyViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when its id is missing from the layout, and the quoted text names the
    // field in that error.
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.mAvatar = null;
    target.mName = null;

    this.target = null;
  }
}
