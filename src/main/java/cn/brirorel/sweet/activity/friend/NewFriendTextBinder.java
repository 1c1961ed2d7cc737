/*
 * Callback that fills a friend-request row once UserNameCache delivers a user name. It stores the
 * name on the request item, marks the item selected and sets the row's name text. It then picks
 * the contact-name and content text from whether the request is already a friend, its add type and
 * the contact nickname.
 */
package cn.brirorel.sweet.activity.friend;

import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.StringUtils2;

class NewFriendTextBinder extends UserNameCache.WeakViewCallback<TextView> {
  final NewFriendActivity.FriendRequestAdapter owner;
  final NewFriendActivity.FriendRequestItem state;
  final NewFriendActivity.RequestViewHolder views;
  final String nickname;

  NewFriendTextBinder(NewFriendActivity.FriendRequestAdapter owner, TextView view,
      NewFriendActivity.FriendRequestItem state, NewFriendActivity.RequestViewHolder views,
      String nickname) {
    super(view);
    this.owner = owner;
    this.state = state;
    this.views = views;
    this.nickname = nickname;
  }

  @Override
  public void showText(TextView view, CharSequence message) {
  }

  @Override
  public void showName(TextView view, UserNameCache cache) {
    String name = cache.getName();
    state.setName(name);
    state.setSelected(true);
    views.nameView.setText(name);
    if (!state.isFriend()) {
      // For a request that is not yet a friend, only add type 1 changes the contact-name view; for
      // other types that view keeps its earlier text.
      if (state.getAddType() == 1) {
        // When a name is present, the nickname is shown in brackets, e.g. nickname "abc" gives
        // "(abc)". When the name is empty, the bare nickname takes its place.
        if (!StringUtils2.isEmpty(name)) {
          if (StringUtils2.isEmpty(nickname)) {
            views.contactNameView.setText("");
          } else {
            views.contactNameView.setText("(" + nickname + ")");
          }
        } else {
          views.contactNameView.setText(nickname);
        }
      }
    } else {
      // For friends, both views are cleared first so no earlier text stays when the nickname is
      // empty.
      views.contentView.setText("");
      views.contactNameView.setText("");
      if (!StringUtils2.isEmpty(nickname)) {
        views.contentView.setText(ResourceUtils.getString(R.string.msg_contact, nickname));
      }
    }
  }
}
