/*
 * Binds the profile-editing activity's views when constructed and releases them in unbind. Each
 * lookup goes through the finder against source and fills an activity view field. The avatar,
 * birthday, submit and container views get debounced click listeners, and the name field gets a
 * text watcher that reports each change. The container view has no activity field and is kept here
 * only for its listener. unbind runs once; a repeat call throws.
 */
package cn.brirorel.sweet.activity.account;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class PersonalProfileBinding<T extends PersonalProfileActivity> implements Unbinder {
  protected T target;

  private View avatarView;

  private View nameView;

  private View birthdayView;

  /**
   * Kept so unbind can remove this exact watcher from the name field, because removal needs the
   * same instance that was added.
   */
  private TextWatcher nameTextWatcher;

  private View submitView;

  private View containerView;

  public PersonalProfileBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'captureAvatar'");
    target.mAvatarView = finder.castView(view, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new AvatarCaptureClickListener(this, target));
    view = finder.findRequiredView(source, R.id.name, "field 'mNameView' and method 'onTextChanged'");
    target.mNameView = finder.castView(view, R.id.name, "field 'mNameView'", EditText.class);
    nameView = view;
    nameTextWatcher = new NameTextWatcher(this, target, finder);
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = finder.findRequiredView(source, R.id.birthday, "field 'mBirthdayView' and method 'onClick'");
    target.mBirthdayView = finder.castView(view, R.id.birthday, "field 'mBirthdayView'", TextView.class);
    birthdayView = view;
    // The birthday, submit and container listeners all call the same activity onClick with the
    // clicked view.
    view.setOnClickListener(new ProfileBirthdayClickListener(this, target));
    target.mGenderSelectView = finder.findRequiredViewAsType(source, R.id.group, "field 'mGenderSelectView'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.complete, "field 'mSubmitView' and method 'onClick'");
    target.mSubmitView = finder.castView(view, R.id.complete, "field 'mSubmitView'", Button.class);
    submitView = view;
    view.setOnClickListener(new SubmitClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new ContainerClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mNameView = null;
    target.mBirthdayView = null;
    target.mGenderSelectView = null;
    target.mSubmitView = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    containerView.setOnClickListener(null);
    containerView = null;

    this.target = null;
  }
}
