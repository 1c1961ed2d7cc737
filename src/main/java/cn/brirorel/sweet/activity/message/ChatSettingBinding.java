/*
 * Binds the chat settings fragment's layout. The constructor looks up each required view by
 * resource id through the Finder and stores it in the matching field of the target fragment. It
 * also gives the report, clear and profile views debouncing click listeners that call back into
 * the fragment. unbind, run once after construction, nulls those fields, detaches the listeners
 * and drops the target.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.SimpleTextItem;
import cn.brirorel.sweet.widget.Switch;

public class ChatSettingBinding<T extends ChatSettingFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The three clickable views are kept here because unbind still needs them to remove their
   * listeners after the fragment's fields are cleared.
   */
  private View reportView;
  private View clearView;
  private View profileView;

  /**
   * Each findRequired call throws if the view is absent or of the wrong type, and the quoted field
   * or method text names the culprit in that error, so the layout in source must contain every id
   * below.
   */
  public ChatSettingBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mAvatarView = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
    target.mNameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    target.mGenderView = finder.findRequiredViewAsType(source, R.id.gender_view, "field 'mGenderView'", TextView.class);
    target.mStarView = finder.findRequiredViewAsType(source, R.id.star_view, "field 'mStarView'", TextView.class);
    target.mLevelView = finder.findRequiredViewAsType(source, R.id.level_view, "field 'mLevelView'", TextView.class);
    target.mInfoContainer = finder.findRequiredViewAsType(source, R.id.info_container, "field 'mInfoContainer'", LinearLayout.class);
    target.mIntimacyView = finder.findRequiredViewAsType(source, R.id.intimacy_view, "field 'mIntimacyView'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mDateView = finder.findRequiredViewAsType(source, R.id.date_view, "field 'mDateView'", TextView.class);
    target.mOnlineView = finder.findRequiredViewAsType(source, R.id.online_view, "field 'mOnlineView'", TextView.class);
    target.mStickView = finder.findRequiredViewAsType(source, R.id.stick_view, "field 'mStickView'", Switch.class);
    target.mNoInterruptView = finder.findRequiredViewAsType(source, R.id.no_interrupt_view, "field 'mNoInterruptView'", Switch.class);
    target.mRemarkView = finder.findRequiredViewAsType(source, R.id.remark_view, "field 'mRemarkView'", SimpleTextItem.class);
    target.mAddFriendView = finder.findRequiredViewAsType(source, R.id.add_friend_view, "field 'mAddFriendView'", SimpleTextItem.class);
    target.mAddBlackView = finder.findRequiredViewAsType(source, R.id.add_black_view, "field 'mAddBlackView'", SimpleTextItem.class);

    // The report view is fetched once as a plain View and then cast, because the same view both
    // fills mReportView and receives the listener that calls onReportClick.
    View view = finder.findRequiredView(source, R.id.report_view, "field 'mReportView' and method 'onReportClick'");
    target.mReportView = finder.castView(view, R.id.report_view, "field 'mReportView'", SimpleTextItem.class);
    reportView = view;
    view.setOnClickListener(new ReportClickListener(this, target));

    target.mAgeView = finder.findRequiredViewAsType(source, R.id.age_view, "field 'mAgeView'", TextView.class);
    target.mDatingContainerView = finder.findRequiredView(source, R.id.dating_time_container, "field 'mDatingContainerView'");

    // Clear and profile views get only a listener, not a fragment field; the local variable is
    // reused for each.
    view = finder.findRequiredView(source, R.id.clear_view, "method 'doClear'");
    clearView = view;
    view.setOnClickListener(new ClearClickListener(this, target));

    view = finder.findRequiredView(source, R.id.profile_container, "method 'onProfileClick'");
    profileView = view;
    view.setOnClickListener(new ProfileClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mAvatarView = null;
    target.mNameView = null;
    target.mGenderView = null;
    target.mStarView = null;
    target.mLevelView = null;
    target.mInfoContainer = null;
    target.mIntimacyView = null;
    target.mProgressBar = null;
    target.mDateView = null;
    target.mOnlineView = null;
    target.mStickView = null;
    target.mNoInterruptView = null;
    target.mRemarkView = null;
    target.mAddFriendView = null;
    target.mAddBlackView = null;
    target.mReportView = null;
    target.mAgeView = null;
    target.mDatingContainerView = null;

    // Listeners are removed before the references are dropped, so these views stop routing clicks
    // to the fragment.
    reportView.setOnClickListener(null);
    reportView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    profileView.setOnClickListener(null);
    profileView = null;

    this.target = null;
  }
}
