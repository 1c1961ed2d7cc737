/*
 * Shows the signed-in user's own space: avatar, name, id, charm points, location, gender with age,
 * constellation, and three counts that load asynchronously. The friend count comes from the local
 * database, the photo count from the session manager, and the sign-in state from the download
 * helper. createView binds the views, fills the header from UserManager, starts the three loads
 * and registers on the event bus, and onDestroy unregisters. Bus events reload the friend count,
 * reload the photo count when a post is added or deleted, update the sign-in button, or redraw the
 * header when the current user's profile changes. Each load does its work on the background
 * scheduler, delivers on the main thread and is bound until destroy.
 */
package cn.brirorel.sweet.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.account.AvatarPreviewActivity;
import cn.brirorel.sweet.activity.account.CharmActivity;
import cn.brirorel.sweet.activity.account.MyPurseActivity;
import cn.brirorel.sweet.activity.account.RechargeActivity;
import cn.brirorel.sweet.activity.account.SettingActivity;
import cn.brirorel.sweet.activity.account.SignInActivity;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.activity.blog.MagicPhotosActivity;
import cn.brirorel.sweet.activity.friend.FriendActivity;
import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.common.event.BlogEvent;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogState;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.SignInInfo;
import cn.brirorel.sweet.util.ConstellationUtils;
import cn.brirorel.sweet.util.ConversationQueries;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.LocationUtil;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.TintableTextView;

import rx.Subscription;

public class PersonalSpaceFragment extends CachedViewFragment {

    private static final String TAG = "PersonalSpaceFragment";

    @BindView(R.id.name_view)
    TextView mNameView;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.account_view)
    TextView mAccountView;
    @BindView(R.id.avatar_view)
    ImageView mAvatarView;
    @BindView(R.id.charmCount)
    TextView mCharmCount;
    @BindView(R.id.friendCount)
    TextView mFriendCount;
    @BindView(R.id.magicPhotoCount)
    TextView mMagicPhotoCount;
    @BindView(R.id.signIn)
    TextView mSignIn;
    @BindView(R.id.genderAndAge)
    TintableTextView mGenderAndAge;
    @BindView(R.id.title_bar)
    ActionableTitleBar titleBar;

    /**
     * Holds the current friend-count load so a new request can cancel the one before it; only
     * loadFriendCount writes this field.
     */
    private Subscription loadSubscription;

    @OnClick(R.id.friend)
    void onMineFriendClick() {
        FriendActivity.start(getActivity());
    }

    @OnClick(R.id.basic_content_view)
    void onBasicContentClick() {
        SpaceActivity.start(getActivity(), UserManager.getInstance().getCurrentUid(), true);
    }

    @OnClick(R.id.charm)
    public void onCharmClick(View view) {
        CharmActivity.start(view.getContext());
    }

    @OnClick(R.id.magicPhoto)
    public void onMagicPhotoClick(View view) {
        MagicPhotosActivity.start(view.getContext(), UserManager.getInstance().getCurrentUid());
    }

    @OnClick(R.id.task)
    void onTaskClick() {
        SignInActivity.start(getActivity());
    }

    @OnClick(R.id.recharge)
    void onRechargeClick() {
        RechargeActivity.start(getActivity());
    }

    @OnClick(R.id.myPurse)
    void onPurseClick() {
        MyPurseActivity.start(getActivity());
    }

    @OnClick(R.id.setting_view)
    void onSettingClick() {
        // This uses startClearTop, while onLeftClick calls plain start, so the two entry points
        // open settings through different launch helpers.
        SettingActivity.startClearTop(getActivity());
    }

    @OnClick(R.id.actionable_bar_left_action)
    public void onLeftClick() {
        SettingActivity.start(getActivity());
    }

    @OnClick(R.id.avatar_view)
    public void captureAvatar() {
        // The ImageView is passed along with the user id, and the id comes from getUserInfo
        // instead of getCurrentUid as in the other handlers.
        AvatarPreviewActivity.start(getActivity(), mAvatarView, UserManager.getInstance().getUserInfo().getUserId());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not yet added to the container and its
        // parent attaches it.
        View view = inflater.inflate(R.layout.fragment_personal_space, container, false);
        // This must run before updateViews and the loads, because they all write to the @BindView
        // fields that bind fills.
        ButterKnife.bind(this, view);

        updateViews();
        loadFriendCount();
        loadMagicPhotoCount();
        loadSignInState();

        // Registration comes after the views are bound and filled, so bus callbacks that touch
        // views find them set.
        SweetApplication.getAppComponent().getEventBus().register(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in createView, so that after destroy bus events no longer
        // reach this fragment.
        SweetApplication.getAppComponent().getEventBus().unregister(this);
    }

    private void updateViews() {
        // The header is read from UserManager's cached Profile, not from the network, and
        // updateProfile runs this again.
        Profile profile = UserManager.getInstance().getUserInfo();

        //头像
        Avatar.load(this, profile.getUserId(), mAvatarView);

        //昵称
        mNameView.setText(profile.getName());

        //账号
        mAccountView.setText(String.valueOf(profile.getUserId()));

        //魅力值
        mCharmCount.setText(String.valueOf(profile.getPoints()));

        //地址信息
        LocationUtil.LocationInfo location = LocationUtil.getCachedLocationAndRefresh();
        // The city is shown as it is. INVISIBLE rather than GONE keeps the row's space when
        // there is no location.
        if (!StringUtils2.isEmpty(location.locationString)) {
            mLocation.setText(location.locationString);
            mLocation.setVisibility(View.VISIBLE);
        } else {
            mLocation.setVisibility(View.INVISIBLE);
        }

        // Any gender value other than MAN counts as female, but a null gender gives false and so
        // the man icon.
        boolean female = profile.getGender() != null
                && profile.getGender().getGender() != Gender.MAN.getGender();
        // The selected state follows the same flag, so selector-based styling on the view switches
        // with the icon.
        mGenderAndAge.setSelected(female);
        int iconRes = female ? R.drawable.ic_space_woman : R.drawable.ic_space_man;
        mGenderAndAge.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);

        int age = profile.getAge();
        // For example, an age of 25 shows "25", while an age of 0 or below clears the text.
        if (age > 0) {
            mGenderAndAge.setText(String.valueOf(age));
        } else {
            mGenderAndAge.setText("");
        }

        // The constellation is computed from month and day only when the birthday passes
        // isValidDate; otherwise the view gets an empty string.
        String constellation = DateUtils.isValidDate(profile.getBirthDay())
                ? ConstellationUtils.getConstellation(profile.getBirthMonth(), profile.getBirthDayOfMonth()) : "";
        mConstellation.setText(constellation);
    }

    /**
     * Tagged update_friend_list, so only posts on that tag reach it, and they arrive on the main
     * thread.
     */
    @Subscribe(tags = "update_friend_list", threadMode = ThreadMode.MAIN)
    void onFriendsChanged() {
        loadFriendCount();
    }

    private void loadFriendCount() {
        // Cancelling the earlier load means a burst of friend-list events leaves only the latest
        // count to deliver, so an older result cannot overwrite a newer one.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        // A single null placeholder is mapped through PersonalSpaceUnwrapFunction on the
        // background scheduler. Any error becomes the value from
        // ConversationQueries.defaultValue(0L), and the Long is then handed to
        // PersonalSpaceLongConsumer on the main thread.
        loadSubscription = rx.Observable.just((Object) null)
                .map(PersonalSpaceUnwrapFunction.instance())
                .onErrorReturn(ConversationQueries.defaultValue(0L))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(PersonalSpaceLongConsumer.create(this));
    }

    /**
     * Ignores its argument and counts the rows of the running component's friend DAO. This is
     * database work, so it belongs off the main thread.
     */
    private static Long fetchFriendCount(Object o) {
        return UserManager.getRunningComponent().database().friendDao().count();
    }

    private void showFriendCount(Long count) {
        // String.valueOf on a null Long prints "null", and a count of 3 prints "3".
        mFriendCount.setText(String.valueOf(count));
    }

    /**
     * This handler has no tag and uses the bus's default thread mode, not MAIN. It touches no
     * views itself and only starts a load that delivers on the main thread.
     */
    @Subscribe
    void onBlogEvent(BlogEvent event) {
        // Only new or deleted posts change the total, so every other action is ignored.
        if (event.action == BlogEvent.PostAction.DELETE || event.action == BlogEvent.PostAction.NEW_POST) {
            loadMagicPhotoCount();
        }
    }

    private void loadMagicPhotoCount() {
        // The current user's zone count is mapped through ResultValueFunction and filtered by
        // PersonalSpaceMapper, and what survives goes to PersonalSpaceUserConsumer. Errors go only
        // to StackTraceConsumer, so the count keeps its previous text.
        AppComponent.getInstance().sessionManager().getZoneCount(UserManager.getInstance().getCurrentUid())
                .map(ResultValueFunction.instance())
                .filter(PersonalSpaceMapper.instance())
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(PersonalSpaceUserConsumer.create(this), StackTraceConsumer.instance());
    }

    /**
     * A boxed null check, shaped to serve as an Rx filter predicate.
     */
    static Boolean isPresent(BlogState blogState) {
        return blogState != null;
    }

    private void showMagicPhotoCount(BlogState blogState) {
        // blogState must not be null here, because getTotalTopicNum is called on it directly.
        mMagicPhotoCount.setText(String.valueOf(blogState.getTotalTopicNum()));
    }

    private void loadSignInState() {
        // Success goes through PersonalSpaceResultConsumer. Errors reach only
        // ThrowablePrintConsumer, so the sign-in view keeps whatever state the layout gave it.
        AppComponent.getInstance().downloadHelper().getMySign()
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(PersonalSpaceResultConsumer.create(this), ThrowablePrintConsumer.instance());
    }

    private void onSignInLoaded(Response response) {
        // A failed response, or one with null data, hides the sign-in row; otherwise the data must
        // be a SignInInfo or the cast throws.
        if (response.isSuccess() && response.getData() != null) {
            updateSignIn((SignInInfo) response.getData());
        } else {
            showLoadFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void updateSignIn(SignInInfo signInInfo) {
        mSignIn.setVisibility(View.VISIBLE);
        // The button stays enabled only when the last sign-in falls on a different epoch day from
        // server time. Example: last day 18999 and server day 19000 gives enabled; both at 19000
        // gives disabled.
        mSignIn.setEnabled(DateUtils.toEpochDay(signInInfo.lastSignTime) != DateUtils.toEpochDay(DateUtils.getServerTime()));
        // The label reads isEnabled back, so this line must follow setEnabled: enabled shows
        // R.string.sign, and disabled shows R.string.signin_signed.
        mSignIn.setText(mSignIn.isEnabled() ? R.string.sign : R.string.signin_signed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void updateProfile(Profile profile) {
        // Profiles of other users are ignored. updateViews then rereads UserManager and does not
        // use the profile passed in.
        if (profile.getUserId() == UserManager.getInstance().getCurrentUid()) {
            updateViews();
        }
    }

    /**
     * access$3000 and friendCountOf both return fetchFriendCount. The other static and instance
     * wrappers below let package code reach the private handlers.
     */
    static Long access$3000(Object o) {
        return fetchFriendCount(o);
    }

    static void access$3100(PersonalSpaceFragment fragment, Response response) {
        fragment.onSignInLoaded(response);
    }

    static void access$3200(PersonalSpaceFragment fragment, BlogState blogState) {
        fragment.showMagicPhotoCount(blogState);
    }

    static void access$3300(PersonalSpaceFragment fragment, Long count) {
        fragment.showFriendCount(count);
    }

    static Long friendCountOf(Object o) {
        return fetchFriendCount(o);
    }

    void onFriendCount(Long count) {
        showFriendCount(count);
    }

    void handleSignInResult(Response response) {
        onSignInLoaded(response);
    }

    void handleUserState(BlogState blogState) {
        showMagicPhotoCount(blogState);
    }

    private void showLoadFailed() {
        // GONE removes the row from the layout, unlike the INVISIBLE used for an empty location.
        mSignIn.setVisibility(View.GONE);
    }
}
