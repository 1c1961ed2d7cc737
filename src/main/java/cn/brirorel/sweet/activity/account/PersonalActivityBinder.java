/*
 * Binds the personal screen into a PersonalActivity. Five views (message, setting, name, new
 * friend, my friend) are stored on the target and each given a debounced listener. The pull-down
 * button, avatar image and friend-list RecyclerView are only stored. The binder keeps its own
 * references to the five clickable views, because unbind nulls the target's fields before it
 * detaches listeners. After unbind the binder holds nothing, and a second call throws.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class PersonalActivityBinder<T extends PersonalActivity> implements Unbinder {
  protected T target;

  private View msgView;

  private View settingView;

  private View nameView;

  private View newFriendView;

  private View myFriendView;

  public PersonalActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is fetched once as a plain View and then cast. A missing id fails in the lookup,
    // while a wrong widget type fails in castView with an error naming the field.
    view = finder.findRequiredView(source, R.id.msg, "field 'mMsgBtn' and method 'onMsgBtnClick'");
    target.mMsgBtn = finder.castView(view, R.id.msg, "field 'mMsgBtn'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new PersonalMsgClickListener(this, target));
    // Views without a click handler are found and typed in one call.
    target.mPullDownBtn = finder.findRequiredViewAsType(source, R.id.pull_down, "field 'mPullDownBtn'", ImageView.class);
    view = finder.findRequiredView(source, R.id.setting, "field 'mSettingBtn' and method 'onSettingClick'");
    target.mSettingBtn = finder.castView(view, R.id.setting, "field 'mSettingBtn'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new PersonalSettingClickListener(this, target));
    target.mAvatarImageView = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.name, "field 'mNameView' and method 'onUserNameClick'");
    target.mNameView = finder.castView(view, R.id.name, "field 'mNameView'", TextView.class);
    nameView = view;
    view.setOnClickListener(new PersonalUserNameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.new_friend, "field 'mNewFriendBtn' and method 'onNewFriendBtnClick'");
    target.mNewFriendBtn = finder.castView(view, R.id.new_friend, "field 'mNewFriendBtn'", Button.class);
    newFriendView = view;
    view.setOnClickListener(new PersonalNewFriendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.my_friend, "field 'mMyFriendBtn' and method 'onMyFriendClick'");
    target.mMyFriendBtn = finder.castView(view, R.id.my_friend, "field 'mMyFriendBtn'", Button.class);
    myFriendView = view;
    view.setOnClickListener(new PersonalMyFriendClickListener(this, target));
    // The friend list is declared as a RecyclerView, so the layout view under this id must be one
    // or the lookup fails.
    target.mFriendListRecyclerView = finder.findRequiredViewAsType(source, R.id.friend_list, "field 'mFriendListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMsgBtn = null;
    target.mPullDownBtn = null;
    target.mSettingBtn = null;
    target.mAvatarImageView = null;
    target.mNameView = null;
    target.mNewFriendBtn = null;
    target.mMyFriendBtn = null;
    target.mFriendListRecyclerView = null;

    // Listeners are detached through the binder's own references, as the target's copies were
    // nulled just above.
    msgView.setOnClickListener(null);
    msgView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    newFriendView.setOnClickListener(null);
    newFriendView = null;
    myFriendView.setOnClickListener(null);
    myFriendView = null;

    this.target = null;
  }
}
