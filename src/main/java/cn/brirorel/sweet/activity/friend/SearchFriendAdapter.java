/*
 * Recycler adapter for friend search results. convert fills each row with the user's avatar and
 * cached name, then sets up the add button according to whether the user is the current account
 * and whether they are already a friend. Button clicks go through AddFriendClickListener to
 * onAddFriend, which hands the item to the activity's onResultClick. Row clicks go through
 * OpenSpaceClickListener to openSpace.
 */
package cn.brirorel.sweet.activity.friend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.SearchFriendInfo;
import cn.brirorel.sweet.view.adapter.ContextBaseAdapter;
import cn.brirorel.sweet.view.adapter.RecyclerHolder;

class SearchFriendAdapter extends ContextBaseAdapter<SearchFriendInfo> {
  final SearchFriendActivity activity;

  SearchFriendAdapter(SearchFriendActivity activity, Context context, int layoutResId) {
    super(context, layoutResId);
    this.activity = activity;
  }

  @Override
  protected void convert(RecyclerHolder helper, SearchFriendInfo item) {
    ImageView avatarView = (ImageView) helper.getView(R.id.avatar);
    Avatar.load(activity, item.getUserId(), avatarView);

    UserNameCache.bindName(item.getUserId(), helper.getTextView(R.id.name_view));

    TextView addView = helper.getTextView(R.id.add_view);

    long currentUserId = UserManager.getInstance().getCurrentUid();

    // Nobody can add themselves as a friend.
    if (item.getUserId() == currentUserId) {
      addView.setVisibility(View.GONE);
    } else {
      addView.setVisibility(View.VISIBLE);
    }

    // Rows are reused across items, so each branch sets the text, enabled state and listener
    // explicitly, and a recycled row keeps nothing from its previous item.
    if (item.isFriend()) {
      addView.setEnabled(false);
      addView.setText(R.string.have_add);

      helper.getConvertView().setOnClickListener(null);
      addView.setOnClickListener(null);
    } else {
      addView.setOnClickListener(AddFriendClickListener.create(this, item));
      addView.setText(R.string.add_friend);
      addView.setEnabled(true);
    }

    // This runs last and in every case, so each row opens the user's space on click regardless of
    // friend status.
    helper.itemView.setOnClickListener(OpenSpaceClickListener.create(this, item));
  }

  void onAddFriend(SearchFriendInfo item, View v) {
    activity.onResultClick(item);
  }

  void openSpace(SearchFriendInfo item, View v) {
    SpaceActivity.start(activity, item.getUserId());
  }
}
