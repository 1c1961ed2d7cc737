/*
 * ButterKnife binding for MessageActivity: the constructor looks up each required view in the
 * source, stores it on the target's fields and attaches debounced click handlers to the add-friend
 * and close buttons of the friend action bar. unbind later clears those fields and listeners so
 * the activity's views can be released. The two button views are kept here because unbind needs
 * them to detach listeners, and the close button is bound to no target field. Construct once, then
 * unbind once.
 */
package cn.brirorel.sweet.activity.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.MessagePicker;
import cn.brirorel.sweet.widget.SwipeLoadLayout;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View viewFriendActionBtnAdd;

  private View viewFriendActionBtnClose;

  public MessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error message.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeLoadLayout, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
    target.mMessagePicker = finder.findRequiredViewAsType(source, R.id.messagePicker, "field 'mMessagePicker'", MessagePicker.class);
    target.mChatHint = finder.findRequiredViewAsType(source, R.id.chatHint, "field 'mChatHint'", TextView.class);
    target.mFriendActionTitle = finder.findRequiredViewAsType(source, R.id.friend_action_title, "field 'mFriendActionTitle'", TextView.class);
    target.mFriendActionSubtitle = finder.findRequiredViewAsType(source, R.id.friend_action_subtitle, "field 'mFriendActionSubtitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.friend_action_btn_add, "field 'mFriendActionBtnAdd' and method 'onMakeFriend'");
    target.mFriendActionBtnAdd = finder.castView(view, R.id.friend_action_btn_add, "field 'mFriendActionBtnAdd'", TextView.class);
    viewFriendActionBtnAdd = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap triggers onMakeFriend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMakeFriend();
      }
    });
    target.mFriendActionBar = finder.findRequiredViewAsType(source, R.id.friend_action_bar, "field 'mFriendActionBar'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.friend_action_btn_close, "method 'onFriendActionClose'");
    viewFriendActionBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFriendActionClose();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the nulled button views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSwipeLoadLayout = null;
    target.mMessagePicker = null;
    target.mChatHint = null;
    target.mFriendActionTitle = null;
    target.mFriendActionSubtitle = null;
    target.mFriendActionBtnAdd = null;
    target.mFriendActionBar = null;

    viewFriendActionBtnAdd.setOnClickListener(null);
    viewFriendActionBtnAdd = null;
    viewFriendActionBtnClose.setOnClickListener(null);
    viewFriendActionBtnClose = null;

    this.target = null;
  }
}
