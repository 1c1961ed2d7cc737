/*
 * A Butter Knife view binder for SpaceActivity. The constructor looks up each required view by id
 * in the source, stores it in the activity's fields, and attaches debounced click listeners to the
 * avatar, magic-photo and chat views that call the activity's handlers. The layout with these ids
 * must already be in place when the binder is built. unbind() reverses all of this and may be
 * called only once.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.IconButton;
import cn.brirorel.sweet.widget.TintableImageView;
import cn.brirorel.sweet.widget.TintableTextView;

public class SpaceActivityBinder<T extends SpaceActivity> implements Unbinder {

  /**
   * Non-null from construction until unbind(); null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach the click listener, which holds a reference to the target.
   */
  private View avatarView;

  private View magicPhotoView;

  private View chatView;

  public SpaceActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mHeader = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    View view;
    // The lookup and the cast are separate steps because this view is used both as a field and as
    // a click source.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onAvatarViewClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'", AppCompatImageView.class);
    avatarView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap does not open the
    // avatar action twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAvatarViewClick();
      }
    });
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSex = finder.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TintableImageView.class);
    target.mConstellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
    target.mCharmView = finder.findRequiredViewAsType(source, R.id.charmView, "field 'mCharmView'", TextView.class);
    target.mUserId = finder.findRequiredViewAsType(source, R.id.userId, "field 'mUserId'", TextView.class);
    target.mIntimateAndOnline = finder.findRequiredView(source, R.id.intimateAndOnline, "field 'mIntimateAndOnline'");
    target.mLocation = finder.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mIntimateRatingBar = finder.findRequiredViewAsType(source, R.id.intimateRatingBar, "field 'mIntimateRatingBar'", RatingBar.class);
    target.mOnline = finder.findRequiredViewAsType(source, R.id.online, "field 'mOnline'", TextView.class);
    target.mSignature = finder.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", TextView.class);
    view = finder.findRequiredView(source, R.id.magicPhoto, "field 'mMagicPhoto' and method 'onMagicPhotosClick'");
    target.mMagicPhoto = finder.castView(view, R.id.magicPhoto, "field 'mMagicPhoto'", TintableTextView.class);
    magicPhotoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMagicPhotosClick();
      }
    });
    target.mAddFriendView = finder.findRequiredViewAsType(source, R.id.add_friend_view, "field 'mAddFriendView'", IconButton.class);
    target.mPhotos = finder.findRequiredViewAsType(source, R.id.photos, "field 'mPhotos'", LinearLayout.class);
    // The chat view gets only a click handler and no field on the activity, so this binder keeps
    // the only reference to it.
    view = finder.findRequiredView(source, R.id.chat_view, "method 'onChatViewClick'");
    chatView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChatViewClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind() fails loudly instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mHeader = null;
    target.mAvatar = null;
    target.mName = null;
    target.mSex = null;
    target.mConstellation = null;
    target.mCharmView = null;
    target.mUserId = null;
    target.mIntimateAndOnline = null;
    target.mLocation = null;
    target.mIntimateRatingBar = null;
    target.mOnline = null;
    target.mSignature = null;
    target.mMagicPhoto = null;
    target.mAddFriendView = null;
    target.mPhotos = null;

    // Listeners are removed because each anonymous listener captures the target, which would keep
    // the activity reachable through its views.
    avatarView.setOnClickListener(null);
    avatarView = null;
    magicPhotoView.setOnClickListener(null);
    magicPhotoView = null;
    chatView.setOnClickListener(null);
    chatView = null;

    // Cleared last, so the guard above only trips after every reference has been released.
    this.target = null;
  }
}
