/*
 * Base screen for choosing a message or topic privacy level from a list. Subclasses supply the
 * title, description and items, and onCreate builds the list and registers for profile events,
 * which rebuild the items. A tap on an unselected item moves the selection on screen at once and
 * then sends the new value to the server. On success the chain can call
 * UserManager2.clearUserFlagBit for story-private friends and then store the value in privacyValue
 * and the profile. A new tap unsubscribes the previous request, so only the latest choice stays in
 * flight.
 */
package cn.brirorel.sweet.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserManager2;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.database.dao.ProfileDao;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.PrivacyInfo;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.StateSettingInfo;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.adapter.SimpleListAdapter;
import cn.brirorel.sweet.view.adapter.ViewHolderHelper;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐私选择基类Activity，统一实现修改隐私设置，避免每个隐私选择的每个Activity写重复性代码。
 */

public abstract class BasePrivacySelectAct extends SweetBaseActivity {
    private static final String TAG = "BasePrivacySelectAct";

    @BindView(R.id.title_bar)
    ActionableTitleBar mTitleBar;
    @BindView(R.id.description_view)
    TextView           mDescriptionView;
    @BindView(R.id.list_view)
    ListView           mListView;

    protected int                    privacyValue;//如果是消息secrecy，则表示消息的secrecy值，否则表示话题的secrecy值
    protected SimpleListAdapter<PrivacyInfo> adapter;
    /**
     * Holds the in-flight update so that a newer tap can cancel it.
     */
    private   rx.Subscription                           subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_privacy_select);
        ButterKnife.bind(this);
        mTitleBar.setTitle(getTitleRes());
        mTitleBar.setActivityBackAction(this);
        mDescriptionView.setText(getDescriptionRes());
        // Starts from the stored topic privacy value; MessagePrivacyActivity replaces it with its own.
        privacyValue = UserManager.getInstance().getUserInfo().getTopicPrivacy();
        initAdapter();
        // Registration comes after initAdapter because update uses adapter, and an event handled
        // before the adapter existed would hit a null field.
        getCoreComponent().getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed screen no longer receives
        // profile updates.
        getCoreComponent().getEventBus().unregister(this);
    }

    public void setDescriptionClickListener(View.OnClickListener listener) {
        mDescriptionView.setOnClickListener(listener);
    }

    @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
    void update(Profile profile) {
        // Ignores the event's profile and rebuilds the whole list from getPrivacyItems, so the
        // selection becomes whatever that method reports.
        adapter.setItems(getPrivacyItems());
    }

    private void initAdapter() {
        adapter = new PrivacyOptionAdapter(this, this, R.layout.item_privacy_select, getPrivacyItems());
        mListView.setAdapter(adapter);
    }

    public void onPrivacyItemClick(ViewHolderHelper helper, int position, final PrivacyInfo item) {
        // Tapping the current choice again does nothing and sends no request.
        if (item.isSelected()) {
            return;
        }
        List<PrivacyInfo> items = adapter.getItems();
        // Clearing every item first leaves exactly one item selected after the assignment below.
        for (PrivacyInfo pi : items) {
            if (pi.isSelected()) {
                pi.setSelected(false);
            }
        }
        item.setSelected(true);
        adapter.notifyDataSetChanged();
        Map<String, Integer> param = new HashMap<>();
        // 0: message privacy, 1: topic privacy
        switch (item.getPrivacyType()) {
            case 0:
                // Only the first row maps to 0; any other row sends 1, so position 2 also sends 1.
                param.put("msg_privacy", position == 0 ? 0 : 1);
                break;
            case 1:
                // A custom topic item, like an unknown type in the default branch, returns here
                // after the selection has already moved, so no request is sent.
                if (!item.isCustom()) {
                    param.put("topic_privacy", position == 0 ? 0 : 1);
                } else {
                    return;
                }
                break;
            default:
                return;
        }

        final int privacyType = item.getPrivacyType();
        // Cancels the previous request so that an older response cannot overwrite a newer choice.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Same position rule as the parameter map, kept for the follow-up steps: position 0 gives
        // 0, any other position gives 1.
        final int privacy = position == 0 ? 0 : 1;
        // The server call is followed by PrivacySelectFunc and PrivacyToggleAction, both given the
        // privacy type. Work runs on io, results are observed on the ui scheduler, and the chain
        // ends when the activity is destroyed.
        subscription = AppComponent.getInstance().downloadHelper().updateUserMap(param)
                .flatMap(PrivacySelectFunc.create(privacyType))
                .map(PrivacyToggleAction.create(this, privacy, privacyType))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui())
                .compose(this.bindUntilDestroy())
                .subscribe(PrivacyCheckConsumer.create(privacyType, privacy), ErrorLogConsumer.getInstance());
    }

    static rx.Observable mapPrivacyResult(final int type, Response response) {
        if (response.isSuccess()) {
            // For topic privacy (type 1) with at least one story-private friend, the result
            // becomes the flag-clearing observable. Every other case, including type 1 with a null
            // or empty list, emits whether the server call succeeded.
            if (type == 1) {
                List<StateSettingInfo> stateList = UserManager.getRunningComponent().getDaoSession().getFriendsDao().loadStoryPrivateFriends();
                if (stateList != null && !stateList.isEmpty()) {
                    return UserManager2.clearUserFlagBit(stateList);
                }
            }
        }
        return rx.Observable.just(Boolean.valueOf(response.isSuccess()));
    }

    final Boolean savePrivacy(int privacy, int type, Boolean toggled) {
        // Only a true toggle changes privacyValue and the stored profile: type 0 sets message
        // privacy and any other type sets topic privacy. The input is returned unchanged for the
        // next step.
        if (toggled) {
            privacyValue = privacy;
            ProfileDao dao = UserManager.getRunningComponent().getDaoSession().getProfileDao();
            Profile profile = UserManager.getInstance().getUserInfo();
            if (type == 0) {
                profile.setMsgPrivacy(privacyValue);
            } else {
                profile.setTopicPrivacy(privacyValue);
            }
            dao.update(profile);
        }
        return toggled;
    }

    /**
     * Makes the same field choice as savePrivacy but writes through UserManager.setUserInfo
     * instead of the DAO, and leaves privacyValue untouched.
     */
    static void savePrivacyLocal(int type, int privacy, Boolean toggled) {
        if (toggled) {
            Profile profile = UserManager.getInstance().getUserInfo();
            if (type == 0) {
                profile.setMsgPrivacy(privacy);
            } else {
                profile.setTopicPrivacy(privacy);
            }
            UserManager.getInstance().setUserInfo(profile);
        }
    }

    static void ignoreError(Throwable ignored) {
    }

    @android.support.annotation.StringRes
    public abstract int getTitleRes();

    public abstract int getDescriptionRes();

    /**
     * Called once in onCreate and again on every profile event, and each result replaces the
     * adapter's items.
     */
    public abstract List<PrivacyInfo> getPrivacyItems();
}
