/*
 * Shows the signed-in user's avatar, name and friend list, and its handlers open the message,
 * setting, space, new-friend and friend screens. onCreate binds the views and loads the avatar and
 * name for the current uid. It then attaches a FriendAdapter to a linear list and requests the
 * friend list. That request runs on the io scheduler and is delivered on the main thread to
 * PersonalInfoConsumer or PersonalErrorConsumer.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.friend.FriendActivity;
import cn.brirorel.sweet.activity.friend.NewFriendActivity;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.adapter.ContextBaseAdapter;
import cn.brirorel.sweet.view.adapter.RecyclerHolder;

import java.util.List;

/**
 * The user's own page with the friend list loaded from the server.
 */
public class PersonalActivity extends SweetBaseActivity {

    ImageView mMsgBtn;
    ImageView mPullDownBtn;
    ImageView mSettingBtn;
    ImageView mAvatarImageView;
    TextView mNameView;
    Button mNewFriendBtn;
    Button mMyFriendBtn;
    RecyclerView mFriendListRecyclerView;

    private FriendAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Binding must come before the views below are used, since it fills every view field.
        ButterKnife.bind(this);

        int uid = UserManager.getInstance().getCurrentUid();
        Avatar.load(this, uid, mAvatarImageView);
        UserNameCache.bindName(uid, mNameView);

        adapter = new FriendAdapter(this);
        mFriendListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows only appear once onFriendListLoaded fills it.
        mFriendListRecyclerView.setAdapter(adapter);

        // The result is observed on the main thread, so the consumer can update the adapter
        // directly.
        AppComponent.getInstance().uploadHelper().listFriends()
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(PersonalInfoConsumer.create(this), PersonalErrorConsumer.getInstance());
    }

    /**
     * Fills the list only for a successful response that carries data. A failed response, or one
     * with null data, leaves the list as it was. The data is cast without a check to a list of
     * FriendInfo.
     */
    final void onFriendListLoaded(Response response) {
        if (response.isSuccess() && response.getData() != null) {
            adapter.setAll((List<FriendInfo>) response.getData());
        }
    }

    static void onError(Throwable throwable) {
    }

    void onMsgBtnClick() {
        MainActivity.start(this);
    }

    void onSettingClick() {
        SettingActivity.start(this);
    }

    void onUserNameClick() {
        // Opens the space of the current user, with the flag set to true, unlike the friend rows
        // below.
        SpaceActivity.start(this, UserManager.getInstance().getCurrentUid(), true);
    }

    void onNewFriendBtnClick() {
        NewFriendActivity.start(this);
    }

    void onMyFriendClick() {
        FriendActivity.start(this);
    }

    /**
     * Rows show avatar and name; a tap opens the friend's space.
     */
    static class FriendAdapter extends ContextBaseAdapter<FriendInfo> {
        /**
         * Kept so each row can load its avatar and start SpaceActivity from this screen.
         */
        final PersonalActivity activity;

        FriendAdapter(PersonalActivity activity) {
            super(activity, R.layout.item_my_friend);
            this.activity = activity;
        }

        @Override
        protected void convert(RecyclerHolder holder, FriendInfo item) {
            ((TextView) holder.getView(R.id.name_view)).setText(item.getRemarkAlias());
            // Each row loads the avatar of that friend's user id, not the current user's.
            Avatar.load(activity, item.getUserId(), (ImageView) holder.getView(R.id.avatar_view));
            // The listener is set again on every bind, so a recycled row opens the friend it shows
            // now.
            holder.itemView.setOnClickListener(view -> SpaceActivity.start(activity, item.getUserId()));
        }
    }
}
