/*
 * Shows one user's space page: avatar, name, header image, profile fields, intimacy rating, up to
 * three blog photos and a menu of relationship actions. onCreate reads the user id and self flag
 * from the intent. It then starts separate Rx loads for user info, relation info and the blog
 * list, each delivering on the main thread. The @Subscribe handlers reload or rebind the page when
 * user info, friends, profile, relation or blog events arrive. Callbacks write the shared fields
 * userInfo, closeFriend and blogs, which the click handlers and the more menu later read. The
 * photo views are paused and released in onPause and rebound and resumed in onResume.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.annotation.Subscribe;
import cn.event.bus.ThreadMode;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.blog.MagicPhotoViewHolder;
import cn.brirorel.sweet.activity.blog.MagicPhotosActivity;
import cn.brirorel.sweet.activity.friend.SetRemarkNameActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.common.event.BlogEvent;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserManager2;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.load.Picture3DLoadUtil;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.drawable.PopupBackgroundDrawable;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.BlogState;
import cn.brirorel.sweet.model.PersonalBlogList;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.ConstellationUtils;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.LocationUtil;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.util.Tuples;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.IconButton;
import cn.brirorel.sweet.widget.TintableImageView;
import cn.brirorel.sweet.widget.TintableTextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SpaceActivity extends SweetBaseActivity {

    private static final String TAG = "SpaceActivity";

    /**
     * Intent key that lets a caller force the self view even when the id is not the current
     * user's.
     */
    private static final String EXTRA_IS_SELF = "IS_SELF";

    /**
     * When at least one blog exists, refreshPhotoViews creates exactly this many photo slots and
     * hides those without a blog.
     */
    private static final int MAX_MAGIC_PHOTOS = 3;

    /**
     * Defaults the self flag to false, but onCreate still treats the page as self when the id
     * equals the current uid.
     */
    public static void start(Context context, int userId) {
        start(context, userId, false);
    }

    public static void start(Context context, int userId, boolean isSelf) {
        Intent intent = new Intent(context, SpaceActivity.class);
        intent.putExtra(EXTRA_IS_SELF, isSelf);
        intent.putExtra("KEY_USER_ID", userId);
        // With CLEAR_TOP, an existing SpaceActivity in the task receives the intent, and the
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.title_bar)
    ActionableTitleBar mTitleBar;
    @BindView(R.id.avatar)
    AppCompatImageView mAvatar;
    @BindView(R.id.header)
    View mHeader;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.userId)
    TextView mUserId;
    @BindView(R.id.sex)
    TintableImageView mSex;
    @BindView(R.id.charmView)
    TextView mCharmView;

    @BindView(R.id.add_friend_view)
    IconButton mAddFriendView;

    @BindView(R.id.signature)
    TextView mSignature;

    @BindView(R.id.magicPhoto)
    TintableTextView mMagicPhoto;

    @BindView(R.id.photos)
    LinearLayout mPhotos;
    @BindView(R.id.online)
    TextView mOnline;
    @BindView(R.id.intimateAndOnline)
    View mIntimateAndOnline;
    @BindView(R.id.intimateRatingBar)
    RatingBar mIntimateRatingBar;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.constellation)
    TextView mConstellation;

    /**
     * True when the extra was set or the id equals the current uid. It selects edit versus the
     * more menu, hides the bottom bar and enables signature editing.
     */
    private boolean isSelf;
    private int userId;
    /**
     * Null until the first successful user load. showMoreMenu does nothing while it is null, and
     * the friend and block callbacks update it in place.
     */
    private UserInfo2 userInfo;
    /**
     * Set by bindRelation when the intimacy level is at least 3. It decides whether adding a
     * friend is allowed.
     */
    private boolean closeFriend;
    /**
     * The blog list from the last successful load. removeBlog mutates it, and the photo slots are
     * indexed against it.
     */
    private List<BlogInfo> blogs;
    /**
     * Holds the in-flight blog load so that a new load can cancel it. Both completion callbacks
     * reset it to null.
     */
    private rx.Subscription blogSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);
        initStatusBar(0);
        ButterKnife.bind(this);

        // A missing extra yields -1, which the check below rejects, so the page closes before any
        // load starts.
        userId = getIntent().getIntExtra("KEY_USER_ID", -1);
        boolean selfExtra = getIntent().getBooleanExtra(EXTRA_IS_SELF, false);
        isSelf = selfExtra || userId == UserManager.getInstance().getCurrentUid();
        if (userId <= 0) {
            finish();
            return;
        }

        mTitleBar.setActivityBackAction(this);

        // Fills avatar, name, id and header from their loaders right away, without waiting for the
        // user-info response.
        loadProfile();

        // For the own page, locally held data is bound first so the fields are not blank while
        // loadUserInfo runs. The network result later rebinds over it.
        if (isSelf) {
            bindProfile(UserManager.getInstance().getUserInfo());
        }
        loadUserInfo(userId);

        mTitleBar.setRightActionDrawable(isSelf ? R.drawable.ic_edit : R.drawable.ic_more);
        mTitleBar.setRightActiOnClickListener(this::onRightActionClick);
        // For user id 10000 the right action is hidden, so neither the edit screen nor the more
        // menu can be opened.
        if (userId == 10000) {
            mTitleBar.getRightActionView().setVisibility(View.GONE);
        }

        loadBlogs();
        registerEvents();
        loadRelationInfo();
    }

    /**
     * Mirrors the drawable choice in onCreate: edit for self, and the more menu for anyone else.
     */
    void onRightActionClick(View view) {
        if (isSelf) {
            PersonalPageActivity.start(this);
        } else {
            showMoreMenu();
        }
    }

    private void loadProfile() {
        Avatar.load(this, userId, mAvatar);
        UserNameCache.bindName(userId, mName);
        mUserId.setText(ResourceUtils.getString(R.string.account_name) + ": " + userId);
        loadHeaderImage();
    }

    /**
     * Loads the avatar a second time as a bitmap into the header view. Animation is replaced by
     * the no-op skipAnimation, and the original source data is cached on disk.
     */
    public void loadHeaderImage() {
        Glide.with(this)
            .load(new Avatar(userId))
            .asBitmap()
            .animate(SpaceActivity::skipAnimation)
            .signature(new Avatar.AvatarKey(userId))
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(new AvatarBitmapTarget2(this, mHeader));
    }

    // The header image is shown without animation.
    private static void skipAnimation(View view) {
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.avatar)
    void onAvatarViewClick() {
        AvatarPreviewActivity.start(this, mAvatar, userId);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.magicPhoto)
    void onMagicPhotosClick() {
        MagicPhotosActivity.start(this, userId);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_send_message)
    void onChatViewClick() {
        MessageActivity.launch(this, userId, "");
    }

    /**
     * mConstellation carries both age and sign. A non-negative age gives its number, and the sign
     * is appended only for a valid birthday. For example, age 25 with a valid birthday shows "25
     * <sign>". An invalid birthday hides the whole view, even when the age is known.
     */
    private void bindProfile(Profile profile) {
        int age = profile.getAge();
        mConstellation.setText(age >= 0 ? String.valueOf(age) : "");
        if (DateUtils.isValidDate(profile.getBirthDay())) {
            String name = ConstellationUtils.getConstellation(profile.getBirthMonth(), profile.getBirthDayOfMonth());
            if (!StringUtils2.isEmpty(name)) {
                mConstellation.append(" " + name);
            }
            mConstellation.setVisibility(View.VISIBLE);
        } else {
            mConstellation.setVisibility(View.GONE);
        }

        mSex.setVisibility(View.VISIBLE);
        // A null gender falls back to the man icon. Any gender other than MAN gets the woman icon
        // with the selected state.
        if (profile.getGender() == null || profile.getGender().getGender() == Gender.MAN.getGender()) {
            mSex.setSelected(false);
            mSex.setImageResource(R.drawable.ic_space_man);
        } else {
            mSex.setSelected(true);
            mSex.setImageResource(R.drawable.ic_space_woman);
        }

        mCharmView.setText(getString(R.string.space_charm, profile.getPoints(), profile.getLevel()));
        mOnline.setText(getString(R.string.online) + ": "
            + DateUtils.formatRelativeTimeShort(DateUtils.toMillis(profile.getLastLoginTime())).toString());
        findViewById(R.id.bottom_bar).setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mSignature.setText(profile.getSignature());
        // Only the own page gets the editable signature with its hint, and the location text is
        // blanked there.
        if (isSelf) {
            mSignature.setHint(R.string.signature_hint_mine);
            mSignature.setOnClickListener(this::onSignatureClick);
            mLocation.setText("");
        }
    }

    void onSignatureClick(View view) {
        SignatureEditActivity.start(this);
    }

    /**
     * Stores the user for the menu and the friend and block actions, then binds the shared profile
     * fields. The intimacy row, add-friend button and distance apply only to other users.
     */
    public void bindUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
        bindProfile(userInfo);

        if (!isSelf) {
            mIntimateAndOnline.setVisibility(View.VISIBLE);

            // The add button appears only for non-friends whose id is above 10000.
            if (!userInfo.isFriend() && userInfo.getUserId() > 10000) {
                mAddFriendView.setVisibility(View.VISIBLE);
                mAddFriendView.setOnClickListener(view -> requestFriend(userInfo, view));
            } else {
                mAddFriendView.setVisibility(View.GONE);
            }

            // A negative latitude or longitude is treated as unknown and clears the text.
            // Otherwise the distance is divided by 1000 before formatting, so 2500 becomes 2.5.
            if (userInfo.getLat() >= 0 && userInfo.getLon() >= 0) {
                float distance = LocationUtil.distanceBetween(userInfo.getLat(), userInfo.getLon()) / 1000;
                mLocation.setText(getString(R.string.location_distance_from, LocationUtil.formatDistance(this, distance)));
            } else {
                mLocation.setText("");
            }
        }
    }

    /**
     * Without close-friend intimacy, only an explanatory dialog appears. A blocked user gets a
     * toast. Only otherwise does the verify dialog open, and its result hides the button.
     */
    void requestFriend(UserInfo2 userInfo, View view) {
        if (!closeFriend) {
            new AlertDialog.Builder(this)
                .setMessage(R.string.relation_level_friend)
                .setPositiveButton(R.string.ok, null)
                .show();
        } else {
            if (userInfo.isBlocked()) {
                ToastUtil.showShort(R.string.msg_contact_cancel_black);
            } else {
                FriendUtils.showVerifyFriendDialog(userInfo.getUserId(), this,
                    result -> hideAddFriendButton(userInfo, result));
            }
        }
    }

    /**
     * The result value is ignored. INVISIBLE keeps the button's space in the layout, whereas
     * onAddFriendSuccess uses GONE.
     */
    void hideAddFriendButton(UserInfo2 userInfo, int result) {
        userInfo.setFriend(true);
        mAddFriendView.setVisibility(View.INVISIBLE);
    }

    /**
     * The event payload is ignored. The page refetches its own user, so updates about other users
     * also trigger a reload.
     */
    @Subscribe(tags = "user_info_update")
    void onUserInfoUpdate(UserInfo2 userInfo) {
        loadUserInfo(userId);
    }

    @Subscribe(tags = "friends", threadMode = ThreadMode.MAIN)
    void updateHeader() {
        UserNameCache.bindName(userId, mName);
    }

    /**
     * Only profiles for this page's user are applied. Avatar, name and header are reloaded before
     * the profile fields are rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    void updateMyProfile(Profile profile) {
        if (profile.getUserId() == userId) {
            loadProfile();
            bindProfile(profile);
        }
    }

    /**
     * The filter drops null relations, so RelationInfoCallback only ever receives a present
     * relation.
     */
    private void loadRelationInfo() {
        UserManager2.loadRelation(userId)
            .filter(SpaceActivity::isRelationPresent)
            .compose(bindUntilDestroy())
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(new RelationInfoCallback(this));
    }

    static Boolean isRelationPresent(RelationInfo relation) {
        return relation != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onRelationInfoChanged(RelationInfo relation) {
        // Relation events for other users are ignored. The match uses getRelId, not the user id
        // field.
        if (relation.getRelId() == userId) {
            bindRelation(relation);
        }
    }

    /**
     * The rating equals the intimacy level. Level 2 shows two stars and leaves closeFriend false,
     * while level 4 sets it true. A null relation resets both.
     */
    private void bindRelation(RelationInfo relation) {
        if (relation != null) {
            closeFriend = relation.getIntimacyLevel() >= 3;
            mIntimateRatingBar.setRating(relation.getIntimacyLevel());
        } else {
            mIntimateRatingBar.setRating(0f);
            closeFriend = false;
        }
    }

    @Subscribe(tags = "update_friend_list", threadMode = ThreadMode.MAIN)
    void onFriendStateChanged() {
        loadUserInfo(userId);
    }

    /**
     * Errors go to the no-op onUserInfoLoadError, so a failed reload leaves the previous binding
     * on screen.
     */
    private void loadUserInfo(int userId) {
        UserManager2.loadUser(userId)
            .compose(bindUntilDestroy())
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(this::bindUserInfo,
                SpaceActivity::onUserInfoLoadError);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onBlogEvent(BlogEvent event) {
        // A delete removes the blog locally first so the photos update at once, then reloads from
        // the server. A new post only reloads, and other actions are ignored.
        if (event.action == BlogEvent.PostAction.DELETE) {
            removeBlog(event.blogId);
            loadBlogs();
        } else if (event.action == BlogEvent.PostAction.NEW_POST) {
            loadBlogs();
        }
    }

    /**
     * Only the first blog with a matching id is removed. The views refresh only when its index was
     * below 3, the number of visible slots. Removing the blog at index 4 leaves the views
     * unchanged, and no match changes nothing.
     */
    void removeBlog(String blogId) {
        if (blogs == null || blogs.isEmpty()) {
            return;
        }

        boolean deleteViewVisible = false;
        for (int i = 0; i < blogs.size(); i++) {
            String id = blogs.get(i).getId();
            if (id != null && id.equals(blogId)) {
                blogs.remove(i);
                deleteViewVisible = i < 3;
                break;
            }
        }
        if (deleteViewVisible) {
            refreshPhotoViews();
        }
    }

    /**
     * Cancelling the previous load keeps an older response from overwriting a newer one.
     */
    private void loadBlogs() {
        if (blogSubscription != null) {
            blogSubscription.unsubscribe();
        }

        blogSubscription = AppComponent.getInstance().sessionManager()
            .getMineList(userId, 1)
            .compose(bindUntilDestroy())
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(this::onBlogsLoaded,
                this::onBlogsLoadError);
    }

    /**
     * An unsuccessful response keeps the photos already shown. The subscription is cleared either
     * way.
     */
    void onBlogsLoaded(Response<PersonalBlogList> response) {
        if (response.isSuccess()) {
            bindMagicPhotos(response.getData());
        }
        blogSubscription = null;
    }

    void onBlogsLoadError(Throwable e) {
        hideLoading();
        blogSubscription = null;
    }

    /**
     * A state count above zero is appended in parentheses, so a count of 5 shows
     * "<photo_magic>(5)". A null blog list from a non-null response leaves blogs null and hides
     * the photo row.
     */
    private void bindMagicPhotos(@Nullable PersonalBlogList blogList) {
        if (blogList == null) {
            return;
        }

        BlogState currentState = blogList.getState();
        if (currentState != null && currentState.getCount() > 0) {
            mMagicPhoto.setText(getString(R.string.photo_magic) + "(" + currentState.getCount() + ")");
        } else {
            mMagicPhoto.setText(R.string.photo_magic);
        }

        blogs = blogList.getBlogs();
        refreshPhotoViews();
    }

    /**
     * Rebuilds the photo slots from scratch. With a gap g, slot 0 gets margins (0, 2g), slot 1
     * gets (g, g) and slot 2 gets (2g, 0), so with equal weights the three slots share the width
     * evenly. Unfilled slots stay INVISIBLE to keep their width.
     */
    private void refreshPhotoViews() {
        final LinearLayout layout = mPhotos;
        layout.removeAllViews();
        List<BlogInfo> list = blogs;
        if (list != null && !list.isEmpty()) {
            int photoGap = (int) ResourceUtils.dpToPx(2.0F);
            int photoCount = list.size();
            for (int i = 0; i < MAX_MAGIC_PHOTOS; i++) {
                MagicPhotoViewHolder viewHolder = new MagicPhotoViewHolder(this, layout, false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.itemView.getLayoutParams();
                layoutParams.weight = 1;
                layoutParams.setMargins(photoGap * i, 0, photoGap * (MAX_MAGIC_PHOTOS - 1 - i), 0);
                layout.addView(viewHolder.itemView);
                if (i < photoCount) {
                    viewHolder.bind(list.get(i));
                } else {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                }
                // The holder is stored as the tag because onResume, onPause and onDestroy read it
                // back from each child.
                viewHolder.itemView.setTag(viewHolder);
            }
            layout.setVisibility(View.VISIBLE);
        } else {
            // With no blogs the row has no children, so the pause, resume and destroy loops do
            // nothing.
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Menu items by state: a friend gets remark, delete and block; a close non-friend gets add and
     * block; any other unblocked user gets block only; a blocked user gets unblock. Report is
     * appended last in every case.
     */
    private void showMoreMenu() {
        UserInfo2 info = userInfo;
        if (info == null) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.window_space, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new PopupBackgroundDrawable());

        popupWindow.setFocusable(true);

        List<Tuples.Tuple2<Integer, Runnable>> actions = new ArrayList<>();
        if (!info.isBlocked()) {
            if (info.isFriend()) {
                actions.add(Tuples.of(R.string.set_nick_name, this::openRemarkName));
                actions.add(Tuples.of(R.string.hint_delete_friend, this::confirmDeleteFriend));
            } else if (closeFriend) {
                actions.add(Tuples.of(R.string.add_friend, this::confirmAddFriend));
            }
            actions.add(Tuples.of(R.string.space_black, this::blockUser));
        } else {
            actions.add(Tuples.of(R.string.msg_cancel_black, this::unblockUser));
        }

        actions.add(Tuples.of(R.string.action_report, this::reportUser));

        ActionSheetAdapter adapter = new ActionSheetAdapter(this, this,
            R.layout.item_window_space, actions, popupWindow);
        recyclerView.setAdapter(adapter);

        // Drops the popup down from the right action view with a 2dp vertical offset.
        popupWindow.showAsDropDown(mTitleBar.getRightActionView(), 0, (int) ResourceUtils.dpToPx(2.0F));
    }

    /**
     * Does not check closeFriend itself, because the menu only offers this action when it is true.
     */
    final void confirmAddFriend() {
        FriendUtils.showVerifyFriendDialog(userId, this, this::onAddFriendSuccess);
    }

    /**
     * The result value is ignored, and any callback is taken as success.
     */
    final void onAddFriendSuccess(int result) {
        // Requested friend successfully.
        if (userInfo != null) {
            userInfo.setFriend(true);
        }
        mAddFriendView.setVisibility(View.GONE);
    }

    final void openRemarkName() {
        SetRemarkNameActivity.start(this, userId);
    }

    final void confirmDeleteFriend() {
        FriendUtils.showDeleteFriendDialog(userId, this, this::onFriendDeleteResult);
    }

    /**
     * A successful delete shows the add button again. requestFriend still checks intimacy when it
     * is tapped.
     */
    void onFriendDeleteResult(boolean result) {
        if (result) {
            // Deleted friend successfully.
            if (userInfo != null) {
                userInfo.setFriend(false);
            }
            mAddFriendView.setVisibility(View.VISIBLE);
        }
    }

    final void blockUser() {
        UserManager2.confirmBlackUser(this, userId)
            .compose(bindUntilDestroy())
            .subscribe(this::onBlockedResult);
    }

    /**
     * Marking the user blocked and not a friend makes the next menu offer unblock instead of the
     * friend actions.
     */
    void onBlockedResult(Boolean result) {
        if (result && userInfo != null) {
            userInfo.setBlocked(true);
            userInfo.setFriend(false);
        }
    }

    /**
     * A true result marks the user unblocked. Errors go to onRelationLoadError, which only hides
     * loading.
     */
    final void unblockUser() {
        UserManager2.checkBlackUser(userId)
            .compose(bindUntilDestroy())
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(this::onUnblockResult, this::onRelationLoadError);
    }

    void onUnblockResult(Boolean result) {
        if (result) {
            if (userInfo != null) {
                userInfo.setBlocked(false);
            }
            ToastUtil.showShort(R.string.msg_cancel_black_ok);
        } else {
            ToastUtil.showShort(R.string.msg_cancel_black_fail);
        }
    }

    private static void onUserInfoLoadError(Throwable throwable) {
        //do nothing
    }

    void onRelationLoadError(Throwable throwable) {
        hideLoading();
    }

    final void reportUser() {
        // The report dialog takes the id as a string.
        UserManager2.showReportDialog(userId + "", this);
    }

    /**
     * Rebinds and resumes only the slots whose index is below both the child count and the blog
     * count, so invisible slots are skipped. On the first resume the blog load is usually still
     * pending, and the early return applies.
     */
    @Override
    protected void onResume() {
        super.onResume();

        List<BlogInfo> list = blogs;
        if (list == null || list.isEmpty()) {
            return;
        }

        int count = list.size();
        LinearLayout layout = mPhotos;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (i >= count) {
                break;
            }

            MagicPhotoViewHolder viewHolder = (MagicPhotoViewHolder) layout.getChildAt(i).getTag();
            viewHolder.bind(list.get(i));
            viewHolder.mJpegImageView.resume();
        }
    }

    /**
     * Every child is paused and released, including the invisible slots.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LinearLayout layout = mPhotos;
        for (int i = 0; i < layout.getChildCount(); i++) {
            MagicPhotoViewHolder viewHolder = (MagicPhotoViewHolder) layout.getChildAt(i).getTag();
            viewHolder.mJpegImageView.pause();
            Picture3DLoadUtil.release(viewHolder.mJpegImageView);
        }
    }

    /**
     * Releases each slot again, then clears the loader's cache and requests garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinearLayout layout = mPhotos;
        for (int i = 0; i < layout.getChildCount(); i++) {
            MagicPhotoViewHolder viewHolder = (MagicPhotoViewHolder) layout.getChildAt(i).getTag();
            Picture3DLoadUtil.release(viewHolder.mJpegImageView);
        }
        Picture3DLoadUtil.clearCache();
        System.gc();
    }

    /**
     * Binds a loaded relation the same way the event handler does.
     */
    void onRelationInfoLoaded(RelationInfo relation) {
        bindRelation(relation);
    }

    static void logError(Throwable throwable) {
        onUserInfoLoadError(throwable);
    }

    static void onIgnoredClick(View view) {
        skipAnimation(view);
    }
}
