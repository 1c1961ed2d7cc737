/*
 * Binds the blog detail screen's views into the activity's fields, wires six clickable views to
 * the activity, and undoes all of it on unbind. The constructor looks up each view by id through
 * the finder and casts it where a field needs a specific widget type. A missing or wrongly typed
 * view fails during construction. The clickable views are also kept in private fields so unbind
 * can detach their listeners. After unbind the target is null, and a second unbind throws
 * IllegalStateException.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.Picture3DNestedScrollingParent;
import cn.brirorel.sweet.widget.Picture3DView;
import cn.brirorel.sweet.widget.TintableImageView;
import cn.brirorel.sweet.widget.TintableTextView;

public class BlogDetailBinding<T extends BlogDetailActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to refuse a second call.
   */
  protected T target;

  /**
   * These six views are kept here only so unbind can remove the listeners set on them. The
   * target's own fields are cleared separately.
   */
  private View avatarView;
  private View chatView;
  private View moreView;
  private View digView;
  private View treadView;
  private View backView;

  public BlogDetailBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is fetched as a plain View and then cast, because the same reference is both stored
    // in the typed field and given a click listener. The description string names the field and
    // handler in the error raised if the id is absent.
    view = finder.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onaClickAvatar'");
    target.mAvatarView = finder.castView(view, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
    avatarView = view;
    // Each listener gets this binding and the target, and a click reaches the named activity
    // method through them.
    view.setOnClickListener(new AvatarClickListener(this, target));
    target.mNameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    view = finder.findRequiredView(source, R.id.chat_view, "field 'mChatView' and method 'onChat'");
    target.mChatView = finder.castView(view, R.id.chat_view, "field 'mChatView'", TextView.class);
    chatView = view;
    view.setOnClickListener(new ChatClickListener(this, target));
    target.mPicture3DView = finder.findRequiredViewAsType(source, R.id.picture3DView, "field 'mPicture3DView'", Picture3DView.class);
    target.mBackground = finder.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    target.mBottomBar = finder.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
    target.mLevelView = finder.findRequiredViewAsType(source, R.id.level_view, "field 'mLevelView'", TextView.class);
    target.mGenderView = finder.findRequiredViewAsType(source, R.id.gender_view, "field 'mGenderView'", TintableTextView.class);
    target.mStarView = finder.findRequiredViewAsType(source, R.id.star_view, "field 'mStarView'", TextView.class);
    target.mProfileContainer = finder.findRequiredViewAsType(source, R.id.profile_container, "field 'mProfileContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.more_view, "field 'mMoreView' and method 'onMoreBtnClick'");
    target.mMoreView = finder.castView(view, R.id.more_view, "field 'mMoreView'", TintableImageView.class);
    moreView = view;
    view.setOnClickListener(new MoreClickListener(this, target));
    // mBarView stays an untyped View. The pre-draw listener reads its bottom edge as the list's
    // top padding, and the result callbacks anchor Snackbars to it.
    target.mBarView = finder.findRequiredView(source, R.id.bar_view, "field 'mBarView'");
    view = finder.findRequiredView(source, R.id.dig_view, "field 'mDigView' and method 'onDigClick'");
    target.mDigView = finder.castView(view, R.id.dig_view, "field 'mDigView'", TintableTextView.class);
    digView = view;
    view.setOnClickListener(new DigClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tread_view, "field 'mTreadView' and method 'onTreadClick'");
    target.mTreadView = finder.castView(view, R.id.tread_view, "field 'mTreadView'", TintableTextView.class);
    treadView = view;
    view.setOnClickListener(new BlogDetailTreadListener(this, target));
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentShadeBottom = finder.findRequiredView(source, R.id.content_shade_bottom, "field 'mContentShadeBottom'");
    target.mProgressBar = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mNestedScrollingParent = finder.findRequiredViewAsType(source, R.id.nestedScrollingParent, "field 'mNestedScrollingParent'", Picture3DNestedScrollingParent.class);
    // The back button has no target field, so only this binding holds the reference needed to
    // clear its listener.
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new BlogDetailBackListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this guard, a second call would reach the listener fields below, which are already
    // null, and throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mNameView = null;
    target.mChatView = null;
    target.mPicture3DView = null;
    target.mBackground = null;
    target.mBottomBar = null;
    target.mLevelView = null;
    target.mGenderView = null;
    target.mStarView = null;
    target.mProfileContainer = null;
    target.mMoreView = null;
    target.mBarView = null;
    target.mDigView = null;
    target.mTreadView = null;
    target.mRecyclerView = null;
    target.mContentShadeBottom = null;
    target.mProgressBar = null;
    target.mNestedScrollingParent = null;

    // Each listener is detached before its reference is dropped, so the view no longer calls into
    // the target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    digView.setOnClickListener(null);
    digView = null;
    treadView.setOnClickListener(null);
    treadView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Set last; this is what makes a later unbind throw.
    this.target = null;
  }
}
