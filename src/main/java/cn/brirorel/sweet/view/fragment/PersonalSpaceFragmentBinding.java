/*
 * Binds the personal-space layout to a PersonalSpaceFragment. The constructor looks up each
 * required view, assigns the display views to the fragment's fields, and attaches one debouncing
 * click listener per tappable view, each forwarding to a single fragment method. The binding keeps
 * its own references to the clicked views so unbind can detach those listeners. unbind clears the
 * fragment fields, the listeners and finally the target, after which a second call throws.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.TintableTextView;

public class PersonalSpaceFragmentBinding<T extends PersonalSpaceFragment> implements Unbinder {
  /**
   * Fragment that receives the bound views. It becomes null after unbind, and unbind checks it for
   * that reason.
   */
  protected T target;

  /**
   * Each of these click-target fields is kept so unbind can remove its listener.
   */
  private View avatarView;

  private View friendView;

  private View basicContentView;

  private View charmView;

  private View magicPhotoView;

  private View taskView;

  private View rechargeView;

  private View purseView;

  private View settingView;

  private View leftActionView;

  /**
   * Every lookup is required. A missing id or a view of the wrong type fails here with an error
   * that includes the description string naming the field or method, so the layout must contain
   * every one of these ids.
   */
  public PersonalSpaceFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ActionableTitleBar.class);
    // The avatar view is both a field and a click target. It is fetched once as a plain View, cast
    // for the fragment field, and kept untyped for listener cleanup.
    view = finder.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'captureAvatar'");
    target.mAvatarView = finder.castView(view, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new AvatarClickListener(this, target));
    target.mNameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    target.mAccountView = finder.findRequiredViewAsType(source, R.id.account_view, "field 'mAccountView'", TextView.class);
    target.mGenderAndAge = finder.findRequiredViewAsType(source, R.id.genderAndAge, "field 'mGenderAndAge'", TintableTextView.class);
    target.mConstellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
    target.mLocation = finder.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mFriendCount = finder.findRequiredViewAsType(source, R.id.friendCount, "field 'mFriendCount'", TextView.class);
    target.mCharmCount = finder.findRequiredViewAsType(source, R.id.charmCount, "field 'mCharmCount'", TextView.class);
    target.mMagicPhotoCount = finder.findRequiredViewAsType(source, R.id.magicPhotoCount, "field 'mMagicPhotoCount'", TextView.class);
    target.mSignIn = finder.findRequiredViewAsType(source, R.id.signIn, "field 'mSignIn'", TextView.class);
    // From here on the views are click targets only and get no fragment field.
    view = finder.findRequiredView(source, R.id.friend, "method 'onMineFriendClick'");
    friendView = view;
    view.setOnClickListener(new MineFriendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.basic_content_view, "method 'onBasicContentClick'");
    basicContentView = view;
    view.setOnClickListener(new BasicContentClickListener(this, target));
    view = finder.findRequiredView(source, R.id.charm, "method 'onCharmClick'");
    charmView = view;
    view.setOnClickListener(new CharmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.magicPhoto, "method 'onMagicPhotoClick'");
    magicPhotoView = view;
    view.setOnClickListener(new MagicPhotoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.task, "method 'onTaskClick'");
    taskView = view;
    view.setOnClickListener(new TaskClickListener(this, target));
    view = finder.findRequiredView(source, R.id.recharge, "method 'onRechargeClick'");
    rechargeView = view;
    view.setOnClickListener(new RechargeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.myPurse, "method 'onPurseClick'");
    purseView = view;
    view.setOnClickListener(new PurseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_view, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new SettingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.actionable_bar_left_action, "method 'onLeftClick'");
    leftActionView = view;
    view.setOnClickListener(new LeftActionClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails immediately instead of dereferencing view references that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mAvatarView = null;
    target.mNameView = null;
    target.mAccountView = null;
    target.mGenderAndAge = null;
    target.mConstellation = null;
    target.mLocation = null;
    target.mFriendCount = null;
    target.mCharmCount = null;
    target.mMagicPhotoCount = null;
    target.mSignIn = null;

    // Listeners are removed before the references are dropped. Each listener holds the fragment
    // and this binding, so leaving it on a view that outlives the binding would keep both
    // reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    basicContentView.setOnClickListener(null);
    basicContentView = null;
    charmView.setOnClickListener(null);
    charmView = null;
    magicPhotoView.setOnClickListener(null);
    magicPhotoView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    purseView.setOnClickListener(null);
    purseView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    leftActionView.setOnClickListener(null);
    leftActionView = null;

    // Cleared last, so the null check above treats the binding as finished only after all cleanup
    // has run.
    this.target = null;
  }
}
