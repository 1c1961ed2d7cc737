/*
 * Subscriber that receives the friend list and hands it to the activity's friendSelector. When
 * activity.fromCapture3D is set, it first puts a preselected entry titled by
 * R.string.title_my_blog at the head of the list.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.model.SelectableFriendInfo;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.util.PinyinUtil;
import cn.brirorel.sweet.util.ResourceUtils;

import java.util.List;

class FriendListLoadCallback extends DefaultSubscriber {

    final SendActivity activity;

    FriendListLoadCallback(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: the stream must emit a List of SelectableFriendInfo, and that list must
        // allow add, or loadFriends fails when it inserts the extra entry.
        List<SelectableFriendInfo> friends = (List<SelectableFriendInfo>) o;
        loadFriends(friends);
    }

    public void loadFriends(List<SelectableFriendInfo> friends) {
        // add the "my blog" item when fromCapture3D is set
        if (activity.fromCapture3D) {
            SelectableFriendInfo self = new SelectableFriendInfo();
            self.setUserId(-10002);
            self.setSelected(true);
            String name = ResourceUtils.getString(R.string.title_my_blog);
            self.setSearchKey(PinyinUtil.toPinyin(name));
            self.setNickName(name);
            // Index 0 puts the entry first, and the caller's list is changed in place before it
            // reaches the selector.
            friends.add(0, self);
            // The inserted entry is already selected, so at least one target exists and Next can
            // be enabled before the user picks anyone.
            activity.mBtnNext.setEnabled(true);
        }
        activity.friendSelector.setFriends(friends);
    }
}
