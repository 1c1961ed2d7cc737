/*
 * Wires the AddFriendActivity layout to its fields and click handlers. The constructor looks up
 * each required view by id through the Finder, stores six of them in the target's fields, and
 * attaches debouncing listeners to the search, phone-contact and QR-friend views; each listener
 * forwards to the activity. The three clicked views are also kept here so unbind can detach their
 * listeners. unbind reverses all of this, nulling the target's fields, clearing the listeners and
 * dropping the target.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.IconButton;
import cn.brirorel.sweet.widget.SimpleTextItem;

public class AddFriendActivityBinding<T extends AddFriendActivity> implements Unbinder {
  private View searchViewClick;

  private View phoneContactView;

  private View qrFriendView;

  protected T target;

  public AddFriendActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The search view is both a field and a click source, so it is fetched once as a plain View,
    // cast for the field, and reused for the listener.
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView' and method \'onClick\'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'", IconButton.class);
    searchViewClick = view;
    view.setOnClickListener(new SearchViewClickListener(this, target));
    target.mMaybeKnow = finder.findRequiredViewAsType(source, R.id.maybe_know, "field 'mMaybeKnow'", SimpleTextItem.class);
    target.mWechatFriend = finder.findRequiredViewAsType(source, R.id.wechat_friend, "field 'mWechatFriend'", SimpleTextItem.class);
    target.mQqFriend = finder.findRequiredViewAsType(source, R.id.qq_friend, "field 'mQqFriend'", SimpleTextItem.class);
    target.mQRImageView = finder.findRequiredViewAsType(source, R.id.qr_code, "field 'mQRImageView'", ImageView.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
    // The phone-contact and QR-friend views are bound only for clicks; the target has no fields
    // for them, so these references live only in this binding.
    view = finder.findRequiredView(source, R.id.phone_contact, "method \'onContactClick\'");
    phoneContactView = view;
    view.setOnClickListener(new PhoneContactClickListener(this, target));
    view = finder.findRequiredView(source, R.id.qr_friend, "method \'onQRFriendClick\'");
    qrFriendView = view;
    view.setOnClickListener(new QrFriendClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after unbind, so a repeated call fails
    // here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mMaybeKnow = null;
    target.mWechatFriend = null;
    target.mQqFriend = null;
    target.mQRImageView = null;
    target.mTitleBar = null;

    searchViewClick.setOnClickListener(null);
    searchViewClick = null;
    phoneContactView.setOnClickListener(null);
    phoneContactView = null;
    qrFriendView.setOnClickListener(null);
    qrFriendView = null;

    this.target = null;
  }
}
