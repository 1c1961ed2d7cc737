/*
 * Wires the personal page activity's views on construction and tears them down in unbind. The
 * constructor looks up each view in source through the finder and stores it in the activity's
 * field. For the avatar, avatar container, nickname, birthday and signature items it also keeps
 * the view here and attaches a debounced click listener that calls back into the activity. unbind
 * must run once; afterwards the activity's view fields are null and the listeners detached, and a
 * second call throws.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.SimpleTextItem;

public class PersonalPageBinding<T extends PersonalPageActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * Only views that got click listeners are kept here, so unbind can detach them; views bound only
   * to activity fields are not kept.
   */
  private View avatarView;

  private View avatarContainer;

  private View nickNameView;

  private View birthdayView;

  private View signatureView;

  public PersonalPageBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    // The description string goes into the finder's error if the view is missing; findRequiredView
    // fails instead of returning null.
    view = finder.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onAvatarClick'");
    // castView checks that the found view is an ImageView before it is assigned to the activity
    // field.
    target.mAvatarView = finder.castView(view, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new AvatarClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.avatar_container, "field 'mAvatarContainer' and method 'onAvatarContainerClick'");
    target.mAvatarContainer = finder.castView(view, R.id.avatar_container, "field 'mAvatarContainer'", LinearLayout.class);
    avatarContainer = view;
    view.setOnClickListener(new AvatarContainerClickListener(this, target));
    view = finder.findRequiredView(source, R.id.nick_name_view, "field 'mNickNameView' and method 'onNameItemClick'");
    target.mNickNameView = finder.castView(view, R.id.nick_name_view, "field 'mNickNameView'", SimpleTextItem.class);
    nickNameView = view;
    view.setOnClickListener(new NameItemClickListener(this, target));
    // The account and gender items get fields only, with no click handling, so nothing is kept for
    // them here.
    target.mAccountView = finder.findRequiredViewAsType(source, R.id.account_view, "field 'mAccountView'", SimpleTextItem.class);
    target.mGenderView = finder.findRequiredViewAsType(source, R.id.gender_view, "field 'mGenderView'", SimpleTextItem.class);
    view = finder.findRequiredView(source, R.id.birthday_view, "field 'mBirthdayView' and method 'showBirthdayDatePicker'");
    target.mBirthdayView = finder.castView(view, R.id.birthday_view, "field 'mBirthdayView'", SimpleTextItem.class);
    birthdayView = view;
    view.setOnClickListener(new BirthdayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.signature_view, "field 'mSignatureView' and method 'onSignatureItemClick'");
    target.mSignatureView = finder.castView(view, R.id.signature_view, "field 'mSignatureView'", SimpleTextItem.class);
    signatureView = view;
    view.setOnClickListener(new SignatureClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mAvatarView = null;
    target.mAvatarContainer = null;
    target.mNickNameView = null;
    target.mAccountView = null;
    target.mGenderView = null;
    target.mBirthdayView = null;
    target.mSignatureView = null;

    // Detaching each listener drops the view's hold on the listener, and with it the listener's
    // references to this binding and the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    avatarContainer.setOnClickListener(null);
    avatarContainer = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;

    this.target = null;
  }
}
