/*
 * Butterknife binder for the charm screen: the constructor finds the title bar, the avatar, the
 * level and value texts and the progress views, writes them into the activity, and wires a
 * debounced avatar click. Unbind reverses all of this and may run only once.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class CharmActivityBinder<T extends CharmActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so that unbind can still detach the click listener after the activity's mAvatar
   * field has been cleared.
   */
  private View avatarView;

  public CharmActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionableTitleBar.class);
    View view;
    // The avatar is fetched as a plain View first because the same view both fills mAvatar as an
    // ImageView and receives the click listener. The description names both uses for Butterknife's
    // missing-view error.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new AvatarClickListener(this, target));
    target.mLevel = finder.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mValue = finder.findRequiredViewAsType(source, R.id.value, "field 'mValue'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLevelView = finder.findRequiredViewAsType(source, R.id.level_view, "field 'mLevelView'", TextView.class);
    target.mLevelProgress = finder.findRequiredViewAsType(source, R.id.level_progress, "field 'mLevelProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mAvatar = null;
    target.mLevel = null;
    target.mValue = null;
    target.mProgressBar = null;
    target.mLevelView = null;
    target.mLevelProgress = null;

    avatarView.setOnClickListener(null);
    avatarView = null;

    this.target = null;
  }
}
