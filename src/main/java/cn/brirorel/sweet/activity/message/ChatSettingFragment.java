/*
 * Shows and edits the chat settings for one other user: a profile summary, the stick and
 * no-interrupt switches, friend actions, and clearing, blocking and reporting. The target id comes
 * from the arguments in onCreate or from setUserId. setUserId reads the cached user record from
 * the database and shows it, then fetches newer fields from the server, merges and saves them, and
 * shows the result through update. update is also an event-bus subscriber, so any posted UserInfo2
 * for the same id refreshes the screen. userInfo holds the last accepted record, which the switch
 * handlers read and change. The fragment registers with the bus when its view is created and
 * unregisters in onDestroy.
 */
package cn.brirorel.sweet.activity.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.activity.friend.SetRemarkNameActivity;
import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.CoreOps;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.api.UserApi;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.view.fragment.LifecycleFragment;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.SimpleTextItem;
import cn.brirorel.sweet.widget.Switch;

import java.util.Map;

import rx.Observable;

public class ChatSettingFragment extends LifecycleFragment {
    private static final String TAG = "ChatSettingFragment";

    /**
     * Flag id that the stick switch passes to applySetting. The no-interrupt switch passes 2, and
     * applySetting treats every id other than this one as no-interrupt.
     */
    public static final int TYPE_STICK = 1;
    @BindView(R.id.add_friend_view)
    SimpleTextItem mAddFriendView;
    @BindView(R.id.title_bar)
    ActionableTitleBar mTitleBar;

    @BindView(R.id.avatar_view)
    ImageView mAvatarView;
    @BindView(R.id.name_view)
    TextView mNameView;
    @BindView(R.id.gender_view)
    TextView mGenderView;
    @BindView(R.id.level_view)
    TextView mLevelView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.intimacy_view)
    TextView mIntimacyView;
    @BindView(R.id.stick_view)
    Switch mStickView;
    @BindView(R.id.no_interrupt_view)
    Switch mNoInterruptView;
    @BindView(R.id.info_container)
    LinearLayout mInfoContainer;

    @BindView(R.id.star_view)
    TextView mStarView;
    @BindView(R.id.online_view)
    TextView mOnlineView;
    @BindView(R.id.age_view)
    TextView mAgeView;

    @BindView(R.id.dating_time_container)
    View mDatingContainerView;
    @BindView(R.id.date_view)
    TextView mDateView;

    @BindView(R.id.remark_view)
    SimpleTextItem mRemarkView;

    @BindView(R.id.add_black_view)
    SimpleTextItem mAddBlackView;

    @BindView(R.id.report_view)
    SimpleTextItem mReportView;

    /**
     * Last record accepted by update, and null until then. applySetting reads it without a check,
     * which holds because the switch listeners are only attached inside update, after this field
     * is assigned.
     */
    private UserInfo2 userInfo;

    private EventBus eventBus;

    /**
     * Id of the user whose settings are shown. update and onIntimateChange drop events for any
     * other id.
     */
    private int userId;

    /**
     * Kept as fields so the same listener objects can be detached and reattached around
     * programmatic setChecked calls.
     */
    private CompoundButton.OnCheckedChangeListener stickListener = this::onStickChanged;
    private CompoundButton.OnCheckedChangeListener noInterruptListener = this::onNoInterruptChanged;

    private void onStickChanged(CompoundButton buttonView, boolean isChecked) {
        applySetting(buttonView, TYPE_STICK, isChecked);
    }

    void onNoInterruptChanged(CompoundButton buttonView, boolean isChecked) {
        applySetting(buttonView, 2, isChecked);
    }

    public static ChatSettingFragment newInstance(int userId) {
        Bundle args = new Bundle();
        // Stored under the key onCreate reads back, so the id travels with the fragment's
        // arguments.
        args.putInt("KEY_USER_ID", userId);
        ChatSettingFragment fragment = new ChatSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_chat_setting, container, false);
        ButterKnife.bind(this, layout);
        mTitleBar.setActivityBackAction(getActivity());
        eventBus = SweetApplication.getAppComponent().getEventBus();
        // The subscriber methods below receive nothing before this registration, which is paired
        // with unregister in onDestroy.
        eventBus.register(this);
        // A click on the add-black item goes through onDatingClick and loadDatingInfo to
        // CoreOps.addBlackUser.
        mAddBlackView.setOnClickListener(this::onDatingClick);
        // The dating row starts hidden, and only showDating with a non-empty description makes it
        // visible.
        mDatingContainerView.setVisibility(View.GONE);
        return layout;
    }

    void onDatingClick(View v) {
        loadDatingInfo();
    }

    @OnClick(R.id.clear_view)
    void doClear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.operation);
        builder.setMessage(R.string.set_clear_chat);
        builder.setPositiveButton(R.string.ok, this::onClearConfirmed);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    void onClearConfirmed(final DialogInterface dialogInterface, final int i) {
        // Clears the stored chat with this user and then closes the hosting activity, so the
        // settings screen does not outlive the cleared chat.
        UserManager.getRunningComponent().getChatManager().clearChat(userId);
        getActivity().finish();
    }

    @OnClick(R.id.avatar_view)
    void onProfileClick() {
        SpaceActivity.start(getActivity(), userId);
    }

    private void loadDatingInfo() {
        // Requests the block on the io scheduler and reports the Boolean outcome as a toast on the
        // main thread. An error shows the no-network dialog instead.
        CoreOps.addBlackUser(userId)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(ChatSettingFragment::showBlackResult, this::showLoadError);
    }

    static void showBlackResult(Boolean v) {
        if (v) {
            ToastUtil.showShort(R.string.msg_black_ok);
        } else {
            ToastUtil.showShort(R.string.msg_black_fail);
        }
    }

    final void showLoadError(Throwable err) {
        showNoNetDialog();
    }

    /**
     * Works out the full setting state the server should hold without committing it locally. The
     * switch's listener is detached, the flag is set on userInfo to read the combined state, and
     * the previous state is restored at once. The local record changes only in onSettingResult
     * after the server confirms. The listener stays detached until a callback runs, so further
     * toggles cannot start another request meanwhile.
     */
    private void applySetting(final CompoundButton compoundButton, final int flagId, final boolean checked) {
        final int value = userInfo.getSettingState();
        compoundButton.setOnCheckedChangeListener(null);
        if (flagId == TYPE_STICK) {
            userInfo.setStick(checked);
        } else {
            userInfo.setNoInterrupt(checked);
        }
        // expected combines the new value of this flag with the unchanged other flag. Restoring
        // the old state next keeps userInfo untouched if the request fails.
        final int expected = userInfo.getSettingState();
        userInfo.setSettingState(value);

        CoreOps.setUserFlagState(userId, expected)
            .subscribeOn(RxSchedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(success -> onSettingResult(flagId, compoundButton, checked, success),
                err -> onSettingError(compoundButton, checked, flagId, err));
    }

    /**
     * On success the user's choice is kept, and for the stick flag MessageEvent.TOP is posted.
     * On failure the switch is flipped back. The matching listener is reattached last, so the
     * setChecked calls above do not reach applySetting.
     */
    void onSettingResult(final int flagId, final CompoundButton compoundButton, final boolean checked,
        final Boolean success) {
        if (success) {
            if (flagId == TYPE_STICK) {
                userInfo.setStick(checked);
            } else {
                userInfo.setNoInterrupt(checked);
            }
            if (flagId == TYPE_STICK) {
                SweetApplication.getAppComponent().getEventBus()
                    .post(MessageEvent.TOP);
            }
            // The user's toggle already shows checked, so this repeats it while the listener is
            // still detached.
            compoundButton.setChecked(checked);
        } else {
            compoundButton.setChecked(!checked);
        }
        compoundButton.setOnCheckedChangeListener(flagId == TYPE_STICK ? stickListener : noInterruptListener);
    }

    void onSettingError(CompoundButton compoundButton, boolean checked, int flagId, Throwable err) {
        // This is the same rollback as a false result: the switch flips back with its listener
        // detached, the listener is reattached, and the no-network dialog is shown.
        compoundButton.setChecked(!checked);
        compoundButton.setOnCheckedChangeListener(flagId == TYPE_STICK ? stickListener : noInterruptListener);
        showNoNetDialog();
    }

    private void loadRelation(final UserInfo2 userInfo) {
        // The callback marks the record as a friend and redraws whatever code the dialog reports,
        // because errcode is not consulted.
        FriendUtils.showVerifyFriendDialog(userInfo.getUserId(), this, code -> setAddedAsFriend(userInfo, code));
    }

    void setAddedAsFriend(final UserInfo2 userInfo, int errcode) {
        userInfo.setFriend(true);
        update(userInfo);
    }

    private void deleteFriend(final UserInfo2 userInfo) {
        // Errors go to ignoreError, so a failed deletion leaves the screen as it was.
        FriendUtils.deleteFriend(userInfo.getUserId()).compose(bindUntilDestroy())
            .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
            .subscribe(v -> onFriendDeleted(userInfo, v), ChatSettingFragment::ignoreError);
    }

    private void onFriendDeleted(UserInfo2 userInfo, Boolean v) {
        // Only a true result flips the record to non-friend, redraws, and posts the
        // update_friend_list tag string on the bus. A false result changes nothing.
        if (v) {
            userInfo.setFriend(false);
            update(userInfo);
            SweetApplication.getAppComponent().getEventBus()
                .post("update_friend_list");
        }
    }

    static void ignoreError(final Throwable err) {
    }

    @Subscribe(tags = "friends", threadMode = ThreadMode.MAIN)
    void onFriendRemarkNameChanged() {
        // The remark name is shown through UserNameCache, so a friends event only needs to redraw
        // the name for userId.
        UserNameCache.showName(userId, mNameView);
    }

    @Subscribe(tags = { "friends", "user_info_update" }, threadMode = ThreadMode.MAIN)
    void update(final UserInfo2 userInfo) {
        // Bus events may carry records for any user, so nulls and other ids are dropped before
        // userInfo or any view is touched.
        if (userInfo == null || userInfo.getUserId() != userId) {
            return;
        }
        this.userInfo = userInfo;
        UserNameCache.showName(userId, mNameView);
        Avatar.load(this, userId, mAvatarView);
        Gender gender = userInfo.getGender();
        // A null gender is shown and styled as male: null gives the man label, man colour, man
        // background and man progress drawable.
        mGenderView.setText(gender == null ? getString(R.string.gender_man) : gender.getLabel(getActivity()));
        mLevelView.setText(getString(R.string.level, userInfo.getLevel()));
        boolean isMan = (gender == Gender.MAN) || (gender == null);
        int color = ResourceUtils.getColor(isMan ? R.color.manSelectColor : R.color.womanSelectColor);
        mInfoContainer.setBackgroundResource(isMan ? R.drawable.bg_chat_setting_man : R.drawable.bg_chat_setting_woman);
        mIntimacyView.setTextColor(color);

        mProgressBar.setProgressDrawable(
            ResourceUtils.getDrawable(isMan ? R.drawable.progress_man_horizontal : R.drawable.progress_woman_horizontal));

        // Each switch is set with its listener removed, so showing the stored state does not start
        // a server request through applySetting.
        mStickView.setOnCheckedChangeListener(null);
        mStickView.setChecked(userInfo.isStick());
        mStickView.setOnCheckedChangeListener(stickListener);

        mNoInterruptView.setOnCheckedChangeListener(null);
        mNoInterruptView.setChecked(userInfo.isNoInterrupt());
        mNoInterruptView.setOnCheckedChangeListener(noInterruptListener);

        mStarView.setText(userInfo.getStar());
        mOnlineView.setText(userInfo.getFormattedTime());
        int age = userInfo.getAge();
        // Negative ages show as an empty string: -1 is blank, while 0 shows "0".
        mAgeView.setText(age >= 0 ? String.valueOf(age) : "");

        // Non-friends get the add-friend label, and its click opens the verification dialog
        // through onDeleteFriendClick. Friends get the delete label, whose click deletes through
        // onAddFriendClick, plus the remark item.
        if (!userInfo.isFriend()) {
            mRemarkView.setVisibility(View.GONE);
            mAddFriendView.setNameText(R.string.title_add_friend);
            mAddFriendView.setOnClickListener(v -> onDeleteFriendClick(userInfo, v));
        } else {
            mAddFriendView.setNameText(R.string.hint_delete_friend);
            mAddFriendView.setOnClickListener(v -> onAddFriendClick(userInfo, v));
            mRemarkView.setVisibility(View.VISIBLE);
            mRemarkView.setOnClickListener(this::onRemarkClick);
        }
    }

    void onDeleteFriendClick(UserInfo2 userInfo, View view) {
        loadRelation(userInfo);
    }

    void onAddFriendClick(UserInfo2 userInfo, View view) {
        deleteFriend(userInfo);
    }

    void onRemarkClick(View view) {
        SetRemarkNameActivity.start(getActivity(), userId);
    }

    void showDating(final String desc) {
        // Any description that StringUtils2 treats as empty hides the row rather than showing a
        // blank date.
        if (!StringUtils2.isEmpty(desc)) {
            mDatingContainerView.setVisibility(View.VISIBLE);
            mDateView.setText(desc);
        } else {
            mDatingContainerView.setVisibility(View.GONE);
        }
    }

    private UserInfo2 findUserInfo(int userId) {
        return UserManager.getRunningComponent().getDbHelper().getUserInfoDao().queryById(userId);
    }

    public void setUserId(int userId) {
        // Ids of zero or below are ignored. Two independent loads start: the user record, and the
        // relation data handed to IntimateChangeCallback.
        if (userId > 0) {
            this.userId = userId;
            Avatar.load(this, userId, mAvatarView);
            // The cached record is read on the io scheduler. fetchUser then runs on the main
            // thread, because it redraws with the cached record before returning the network
            // request. The merged record that reaches update causes a second redraw.
            Observable.just(userId)
                .map(value -> findUser(userId, value))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .flatMap(user -> fetchUser(userId, user))
                .observeOn(RxSchedulers.mainThread())
                .subscribeOn(RxSchedulers.io())
                .compose(bindUntilDestroy())
                .subscribe(this::update, ChatSettingFragment::logError);
            CoreOps.loadRelation(userId)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new IntimateChangeCallback(this));
        }

    }

    UserInfo2 findUser(final int userId, Integer lastUserId) {
        return findUserInfo(userId);
    }

    Observable<UserInfo2> fetchUser(final int userId, final UserInfo2 u) {
        update(u);
        UserApi userApi = AppComponent.getInstance().downloadHelper();
        // With no cached record both versions are 0. The request then carries version 0, and any
        // fetched avatar version other than 0 evicts the cached avatar.
        final int version = (u == null) ? 0 : u.getToken();
        final int avatarVersion = (u == null) ? 0 : u.getAvatarVersion();
        return userApi.getUserInfoMap(userId, version)
            .map(result -> onUserFetched(u, avatarVersion, userId, result))
            .subscribeOn(RxSchedulers.io());
    }

    /**
     * On success the server map is merged into the cached record and saved. The cached avatar is
     * evicted when the merged record is null or its avatar version differs from the cached one. The
     * record is always re-read from the database, including on failure.
     */
    UserInfo2 onUserFetched(UserInfo2 userInfo, int avatarVersion, int userId, Response result) {
        if (result.isSuccess()) {
            UserInfo2 ui = UserInfo2.fromMap((Map) result.getData(), userInfo);
            UserManager.getRunningComponent().getDbHelper().getUserInfoDao().save(ui);
            if (ui == null || avatarVersion != ui.getAvatarVersion()) {
                Avatar.evict(userId);
            }
        }
        return findUserInfo(userId);
    }

    static void logError(final Throwable err) {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments userId keeps its default of 0. With arguments but no key it becomes
        // -1. Either value makes setUserId-style loading skip, and no event matches it.
        if (args != null) {
            userId = args.getInt("KEY_USER_ID", -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onIntimateChange(RelationInfo info) {
        // Relation events arrive on the empty tag with no user filter, so the relId check limits
        // updates to this conversation.
        if (info.getRelId() == userId) {
            mIntimacyView.setText(getString(R.string.setting_intimate, info.getIntimacyLevel()));
        }
    }

    @OnClick(R.id.report_view)
    void onReportClick() {
        // The id is passed as its decimal string.
        CoreOps.showReportDialog("" + userId, this);
    }

    /**
     * Static forwarder that lets callers outside the instance reach the private onFriendDeleted.
     */
    static void access$4100(ChatSettingFragment fragment, UserInfo2 userInfo, Boolean v) {
        fragment.onFriendDeleted(userInfo, v);
    }
}
