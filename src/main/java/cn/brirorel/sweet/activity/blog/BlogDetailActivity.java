/*
 * Shows one blog post with its thumbnail background, an optional 3D picture view, the author's
 * profile bar and a paged comment list whose first row is a header with counters, lock state and
 * an audio player. onCreate resolves the post from the intent, builds the single header holder and
 * the adapter, then starts Rx loads for the profile, post detail, background and first comment
 * page, each bound to destroy and delivered on the main thread. The blog field is shared state:
 * dig, tread, unlock and event callbacks change or reread it and push it back to the header row
 * through the adapter. Comments page through loadComments, with a sentinel footer row marking that
 * more pages remain. A popup menu offers delete, share and save to the owner, and report and share
 * to visitors.
 */
package cn.brirorel.sweet.activity.blog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.share.ShareManager;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.HttpDataSource;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.im.IMMessageSingleCallback;
import cn.brirorel.sweet.core.load.Picture3DLoadUtil;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.BlogShareModule;
import cn.brirorel.sweet.model.CommentInfo;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.model.media.MJpeg;
import cn.brirorel.sweet.drawable.PopupBackgroundDrawable;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.io.FileUtils;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.view.SimpleGuideDialog;
import cn.brirorel.sweet.view.adapter.BindingViewHolder;
import cn.brirorel.sweet.view.fragment.BlogFragment;
import cn.brirorel.sweet.widget.AudioControllerView;
import cn.brirorel.sweet.widget.Picture3DNestedScrollingParent;
import cn.brirorel.sweet.widget.Picture3DView;
import cn.brirorel.sweet.widget.TintableImageView;
import cn.brirorel.sweet.widget.TintableTextView;

import rx.Observable;
import rx.Subscription;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlogDetailActivity extends SweetBaseActivity {

    private static final String TAG = "BlogDetailActivity";

    /**
     * Sentinel row kept at the end of the comment list while more pages remain; it is recognised
     * by identity (==), not content, so an equal copy would not count as the footer.
     */
    static final CommentInfo footerItem = new CommentInfo();
    /**
     * Extra set only by startFromFragment; loadBlogDetail reads it with default false and passes
     * it to BlogManager.fetchBlog.
     */
    private static final String EXTRA_FROM_BLOG = "FROM_BLOG";
    @BindView(R.id.background) ImageView mBackground;
    @BindView(R.id.picture3DView) Picture3DView mPicture3DView;
    @BindView(R.id.progressBar) View mProgressBar;
    @BindView(R.id.nestedScrollingParent) Picture3DNestedScrollingParent mNestedScrollingParent;
    @BindView(R.id.avatar_view) ImageView mAvatarView;
    @BindView(R.id.level_view) TextView mLevelView;
    @BindView(R.id.gender_view) TintableTextView mGenderView;
    @BindView(R.id.name_view) TextView mNameView;
    @BindView(R.id.star_view) TextView mStarView;
    @BindView(R.id.more_view) TintableImageView mMoreView;
    @BindView(R.id.profile_container) LinearLayout mProfileContainer;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    @BindView(R.id.content_shade_bottom) View mContentShadeBottom;
    @BindView(R.id.bottom_bar) LinearLayout mBottomBar;
    @BindView(R.id.tread_view) TintableTextView mTreadView;
    @BindView(R.id.dig_view) TintableTextView mDigView;
    @BindView(R.id.chat_view) TextView mChatView;
    @BindView(R.id.bar_view) View mBarView;

    /**
     * The post on screen: the intent parcel, or a stub holding only author and article ids; dig
     * and tread results change it in place.
     */
    BlogInfo blog;
    /**
     * True when the post's user id equals the current account's; it hides the chat button and
     * selects the owner menu.
     */
    private boolean isOwner;
    private Animation scaleAnimation;
    /**
     * Set when a commenter's avatar or the audio controller button is clicked.
     */
    boolean spaceOpened;
    /**
     * True once the last comment page has arrived or the list is empty; while false the adapter
     * keeps footerItem as the last row.
     */
    boolean commentsEnded;
    /**
     * Added to the IM manager in onChat and removed in onDestroy.
     */
    private IMMessageSingleCallback chatListener = new ImMessageListener(this);
    /**
     * This is the last page the server confirmed. Requests ask for page + 1; a reload asks for
     * page 1.
     */
    private int page = 1;
    CommentAdapter commentAdapter;
    /**
     * Created once in onCreate; the adapter returns this same instance for every header row, so
     * bindHeader and onStop can reach its views directly.
     */
    private CommentHeaderViewHolder headerHolder;
    /**
     * Each of these holds the running request of its kind; a new call unsubscribes the old one so
     * only one comment, dig or tread request runs at a time.
     */
    private Subscription commentsSubscription;
    private Subscription digSubscription;
    private Subscription treadSubscription;

    /**
     * Passes the whole post as a parcel and marks the launch as coming from the blog list; the
     * window scales up from the bounds of the tapped view.
     */
    public static void startFromFragment(BlogFragment fragment, View view, BlogInfo blog) {
        Intent intent = new Intent(fragment.getActivity(), BlogDetailActivity.class);
        intent.putExtra("KEY_CONTENT", blog);
        intent.putExtra(EXTRA_FROM_BLOG, true);
        fragment.startActivity(intent, ActivityOptionsCompat
                .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    /**
     * Same as startFromFragment but without the FROM_BLOG extra, so fetchBlog receives false.
     */
    public static void startFromActivity(Activity activity, View view, BlogInfo blog) {
        Intent intent = new Intent(activity, BlogDetailActivity.class);
        intent.putExtra("KEY_CONTENT", blog);
        activity.startActivity(intent, ActivityOptionsCompat
                .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    public static void startForUser(Context context, View view, int uid, String articleId) {
        startForUserWithFlags(context, view, uid, articleId, false);
    }

    /**
     * Sends only the author and article ids, from which onCreate builds a stub post; clearTop adds
     * FLAG_ACTIVITY_CLEAR_TOP to the intent.
     */
    public static void startForUserWithFlags(Context context, View view, int uid, String articleId, boolean clearTop) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra("KEY_USER_ID", uid);
        intent.putExtra("KEY_ARTICLE_ID", articleId);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent, ActivityOptionsCompat
                .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);
        ButterKnife.bind(this);

        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_to_large);

        Intent intent = getIntent();
        blog = intent.getParcelableExtra("KEY_CONTENT");
        // A full parcel wins; otherwise a user id is required, and a missing one (default -1)
        // finishes the activity before any loading starts.
        if (blog == null) {
            int userId = intent.getIntExtra("KEY_USER_ID", -1);
            if (userId == -1) {
                finish();
                return;
            }
            blog = new BlogInfo();
            blog.setAuthorId(userId);
            blog.setArticleId(intent.getStringExtra("KEY_ARTICLE_ID"));
        }

        isOwner = blog.getUserId() == UserManager.currentAccount().getUserId();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the RecyclerView as parent for layout params but not attached; the adapter
        // hands out this holder for position 0.
        headerHolder = new CommentHeaderViewHolder(getLayoutInflater().inflate(R.layout.item_blog_detail_head, mRecyclerView, false));
        commentAdapter = new CommentAdapter();
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(commentAdapter);

        // Must come after the header and adapter exist: updateChatVisibility calls bindHeader,
        // which writes into both.
        updateChatVisibility();

        // Each load below subscribes and returns at once; results arrive later on the main thread
        // in no fixed order.
        loadProfile(blog.getUserId());
        loadBlogDetail();
        loadBackground();
        onViewsReady();

        setupRecyclerView();
        setupPreDrawListener();
        // The first page is requested with reload set, which asks for page 1.
        loadComments(true);
        registerEvents();
        setupTapListener();
    }

    private void setupTapListener() {
        mNestedScrollingParent.setOnTapListener(new BlogDetailViewListener(this));
    }

    private void onViewsReady() {
        mPicture3DView.setEventListener(new BlogPictureEventListener(this));
    }

    private void setupRecyclerView() {
        // Opaque black (0xff << 24 is 0xFF000000) at alpha 0, so the list starts transparent and
        // updateBackgroundAlpha darkens it as the header scrolls away.
        mRecyclerView.setBackgroundColor(0xff << 24);
        mRecyclerView.getBackground().setAlpha(0);
        mRecyclerView.addOnScrollListener(new BlogDetailScrollListener(this));
    }

    /**
     * Alpha follows how much of the header row has scrolled out of view. Example: header height
     * 400, padding 0, bottom at 100 gives 300 hidden, 300/400 - 0.01 = 0.74, alpha (int)(0.7 * 255
     * * 0.74) = 132. When any other row is first the value is 1, so alpha is capped at 178.
     */
    private void updateBackgroundAlpha(RecyclerView recyclerView) {
        View firstView = recyclerView.getChildAt(0);
        float valueAlpha;
        if (recyclerView.getChildAdapterPosition(firstView) == 0) { // first visible position is zero
             // first view fills the top check how much of its bottom is invisible
            float invisibleHeight = (float) (firstView.getHeight()
                    + recyclerView.getPaddingTop() - firstView.getBottom());
            valueAlpha = Math.max(0.0f, invisibleHeight / firstView.getHeight() - 0.01f);
        } else {
            valueAlpha = 1f;
        }
        Drawable drawable = recyclerView.getBackground();
        drawable.setAlpha((int) (0.7f * 0xff * valueAlpha));
        drawable.invalidateSelf();

    }

    /**
     * Package-level access to the private instance method for helper classes that hold the
     * activity.
     */
    static void updateBackgroundAlpha(BlogDetailActivity activity, RecyclerView recyclerView) {
        activity.updateBackgroundAlpha(recyclerView);
    }

    /**
     * Adds a new BlogPreDrawListener on each call; onCommentsLoaded calls it again after every
     * first-page load.
     */
    private void setupPreDrawListener() {
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new BlogPreDrawListener(this));
    }

    /**
     * Drops any earlier comment request so an older page cannot land after a newer one. reload
     * asks for page 1, otherwise page + 1; page itself moves only when a response succeeds.
     */
    void loadComments(boolean reload) {
        if (commentsSubscription != null) {
            commentsSubscription.unsubscribe();
        }
        commentsSubscription = AppComponent.getInstance().sessionManager().getCommentList(blog.getArticleId(), reload ? 1 : page + 1)
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(bindUntilDestroy())
                .subscribe(this::onCommentsLoaded, this::onCommentsFailed);
    }

    /**
     * An unsuccessful response changes nothing. Example: page 2 with pageCount 2 sets
     * commentsEnded, so no footer follows the appended rows; page 1 replaces the list instead of
     * appending.
     */
    private void onCommentsLoaded(Response response) {
        if (response.isSuccess()) {
            page = response.getPage();
            List<CommentInfo> comments = (List<CommentInfo>) response.getData();
            // Computed before setComments or appendComments, which read it to decide whether
            // footerItem goes back on the end.
            commentsEnded = page >= response.getPageCount() || comments == null || comments.isEmpty();
            if (page == 1) {
                commentAdapter.setComments(comments);
                setupPreDrawListener();
            } else {
                commentAdapter.appendComments(comments);
            }
        }
    }

    /**
     * Package-level access to the private handler for helper classes holding the activity.
     */
    static void onCommentsLoaded(BlogDetailActivity activity, Response response) {
        activity.onCommentsLoaded(response);
    }

    /**
     * Request errors show the load error, unlike unsuccessful responses, which are ignored.
     */
    @SuppressWarnings("unused")
    private void onCommentsFailed(Throwable throwable) {
        showLoadError();
    }

    /**
     * Unlocking goes through BlogManager.shareBlog, whose Boolean result reaches onUnlockResult on
     * the main thread.
     */
    private void unlockBlog() {
        if (blog != null) {
            BlogManager.shareBlog(this, blog)
                    .compose(bindUntilDestroy()).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                    .subscribe(this::onUnlockResult);
        }
    }

    /**
     * On success the detail is fetched again so the new post state reaches the screen, and a toast
     * shows the price paid.
     */
    @SuppressWarnings("unused")
    private void onUnlockResult(Boolean success) {
        if (success) {
            loadBlogDetail();
            ToastUtil.showShort(getString(R.string.pay_msg_consumed, blog.getPrice()));
        } else {
            ToastUtil.showShort(R.string.blog_unlock_msg_failed);
        }
    }

    /**
     * Toggles dig from the state at click time: status 1 sends type 2, anything else sends type 1.
     * The captured dig value tells onDigResult which way to flip.
     */
    @OnClick(R.id.dig_view)
    void onDigClick() {
        mDigView.startAnimation(scaleAnimation);
        if (digSubscription != null) {
            digSubscription.unsubscribe();
        }
        final boolean dig = blog.getDigStatus() == 1;
        int type = dig ? 2 : 1;
        digSubscription = AppComponent.getInstance().sessionManager()
                .submitOpinion(blog.getArticleId(), blog.getUserId(), type)
                .compose(bindUntilDestroy()).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onDigResult(dig, response), this::onDigFailed);
    }

    /**
     * Only a successful response changes the post. Example: status 1 with count 5 becomes status 0
     * with count 4; status 0 with count 5 becomes status 1 with count 6. Then the button tint and
     * header row are refreshed.
     */
    final void onDigResult(boolean dig, Response response) {
        if (response.isSuccess()) {
            blog.setDigStatus(dig ? 0 : 1);
            blog.setDigCount(blog.getDigCount() + (dig ? -1 : +1));
            refreshDigState(blog);
        }
    }

    @SuppressWarnings("unused")
    private void onDigFailed(Throwable throwable) {
        showLoadError();
    }

    /**
     * Same toggle as onDigClick for tread: status 1 sends type 4, otherwise type 3.
     */
    @OnClick(R.id.tread_view)
    void onTreadClick() {
        if (treadSubscription != null) {
            treadSubscription.unsubscribe();
        }
        mTreadView.startAnimation(scaleAnimation);
        final boolean tread = blog.getTreadStatus() == 1;
        int type = tread ? 4 : 3;
        treadSubscription = AppComponent.getInstance().sessionManager()
                .submitOpinion(blog.getArticleId(), blog.getUserId(), type).compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onTreadResult(tread, response), this::onTreadFailed);
    }

    /**
     * Example: status 1 with count 3 becomes status 0 with count 2; status 0 becomes 1 and the
     * count goes up by one.
     */
    private void onTreadResult(boolean tread, Response response) {
        if (response.isSuccess()) {
            blog.setTreadStatus(tread ? 0 : 1);
            blog.setTreadCount(blog.getTreadCount() + (tread ? -1 : +1));
            refreshBlogState(blog);
        }
    }

    @SuppressWarnings("unused")
    private void onTreadFailed(Throwable throwable) {
        showLoadError();
    }

    /**
     * May return null; update and fetchUserInfo both accept a null user.
     */
    private UserInfo2 getCachedUser(int uid) {
        return UserManager.getInstance().getStore().userCache().getUser(uid);
    }

    /**
     * Event bus handler for both tags, registered through BlogDetailActivity$$SubRegister;
     * loadProfile also calls it directly. Null users and users other than the post's author are
     * ignored.
     */
    @cn.event.bus.annotation.Subscribe(
            tags = {"friends", "user_info_update"},
            threadMode = cn.event.bus.ThreadMode.MAIN)
    void update(UserInfo2 userInfoWrapper) {
        int uid = blog.getUserId();
        if (userInfoWrapper == null || userInfoWrapper.getUserId() != uid) {
            return;
        }
        UserNameCache.bindName(uid, mNameView);
        Avatar.load(this, uid, mAvatarView);
        Gender gender = userInfoWrapper.getGender();
        mLevelView.setText(getString(R.string.level, userInfoWrapper.getLevel()));

        boolean male = gender == Gender.MAN;
        // A missing gender is shown as male.
        if (gender == null) {
            male = true;
        }
        mGenderView.setBackgroundResource(male ? R.drawable.bg_background_man : R.drawable.bg_background_woman);
        mStarView.setText(userInfoWrapper.getStar());

        // A negative age clears the text instead of showing a number.
        int age = userInfoWrapper.getAge();
        mGenderView.setText(age >= 0 ? String.valueOf(age) : "");
        mGenderView.setCompoundDrawablesWithIntrinsicBounds(male ? R.drawable.ic_space_man : R.drawable.ic_space_woman, 0, 0, 0);
        mStarView.setText(userInfoWrapper.getStar());
    }

    /**
     * Non-positive ids are skipped. The avatar is drawn at once; the cached user is then read off
     * the main thread, shown, refreshed from the server, and the final cache value goes to update.
     * Errors are swallowed.
     */
    public void loadProfile(final int uid) {
        if (uid <= 0) {
            return;
        }

        Avatar.load(this, uid, mAvatarView);

        Observable.just(uid).map(integer -> lookupUser(uid, integer))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .flatMap(user -> fetchUserInfo(uid, user)) // show the cached user, then refresh it from the server
                .observeOn(RxSchedulers.mainThread()).subscribeOn(RxSchedulers.io()).compose(bindUntilDestroy())
                .subscribe(this::update, BlogDetailActivity::ignoreError);
    }

    @SuppressWarnings("unused")
    private UserInfo2 lookupUser(int uid, Integer integer) {
        return getCachedUser(uid);
    }

    /**
     * Shows the cached user first, then asks the server with the cached token and avatar version,
     * both 0 when nothing is cached, so onUserInfoFetched can tell whether the avatar changed.
     */
    private Observable<UserInfo2> fetchUserInfo(int uid, UserInfo2 user) {
        update(user);
        int version = user == null ? 0 : user.getToken();
        int avatarVersion = user == null ? 0 : user.getAvatarVersion();
        return AppComponent.getInstance().downloadHelper()
                .getUserInfoMap(uid, version)
                .map(response -> onUserInfoFetched(user, avatarVersion, uid, response))
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * The server map is merged over the cached user and saved. The avatar entry is evicted when
     * the merged user is null or its avatar version differs from the cached one. The result is
     * always re-read from the cache, so a failed response still yields the cached user or null.
     */
    private UserInfo2 onUserInfoFetched(UserInfo2 user, int avatarVersion, int uid, Response response) {
        if (response.isSuccess()) {
            user = UserInfo2.fromMap((Map) response.getData(), user);
            UserManager.getInstance().getStore().userCache().saveUser(user);
            if (user == null || avatarVersion != user.getAvatarVersion()) {
                Avatar.evict(uid);
            }
        }
        return getCachedUser(uid);
    }

    /**
     * Swallows the error, leaving the current views unchanged.
     */
    private static void ignoreError(Throwable throwable) {
    }

    /**
     * Package-level error handler that delegates to ignoreError.
     */
    static void onBlogInfoError(Throwable throwable) {
        ignoreError(throwable);
    }

    @OnClick(R.id.up_button)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 3D view follows the activity's resume and pause.
        mPicture3DView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPicture3DView.onPause();
    }

    private void updateChatVisibility() {
        mChatView.setVisibility(isOwner ? View.GONE : View.VISIBLE);
        bindHeader();
    }

    @Override
    protected void onStop() {
        // The header's audio controller does not stop on detach, so playback is stopped here once
        // the screen is no longer visible.
        super.onStop();
        if (headerHolder != null) {
            headerHolder.mAudioControllerView.stop();
        }
    }

    private void loadBlogDetail() {
        final BlogInfo blog = this.blog;
        BlogManager.deleteBlog(blog.getArticleId())
                .map(ResultToListMapper.get())
                .compose(bindUntilDestroy()).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .subscribe(new IncrementCountCallback(this, blog));
        // Present only for launches through startFromFragment.
        boolean selfOpened = getIntent().getBooleanExtra(EXTRA_FROM_BLOG, false);
        BlogManager.fetchBlog(blog.getArticleId(), selfOpened)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .subscribe(new BlogLoadCallback(this));
    }

    /**
     * Shows the gesture guide dialog under the key "guide_blog".
     */
    final void showGuide() {
        new SimpleGuideDialog(this, "guide_blog", R.drawable.ic_blog_detail_guide,
                R.string.guide_blog_gesture).show();
    }

    /**
     * Pushes the current post into the profile bar, the dig and tread buttons, the adapter and the
     * header's lock panel, then redraws the whole list. Counters, description and audio are filled
     * in CommentHeaderViewHolder.bind when the adapter binds position 0.
     */
    @SuppressLint("SetTextI18n")
    final void bindHeader() {
        BlogInfo blog = this.blog;
        int uid = blog.getUserId();
        Avatar.load(this, uid, mAvatarView);
        UserNameCache.bindName(uid, mNameView);
        updateDigStyle(blog);
        updateTreadStyle(blog);

        commentAdapter.setBlog(blog);

        CommentHeaderViewHolder holder = headerHolder;
        holder.mLock.setVisibility(blog.isLocked() ? View.VISIBLE : View.GONE);
        holder.mUnlockMsg.setText(getString(R.string.blog_msg_unlock, blog.getPrice()));
        holder.mLockerCount.setText(getString(R.string.blog_lock_count, blog.getUnlockerCount(), blog.getGain()));

        // At most five unlocker avatars are shown. Example: 7 ids fill locker1 to locker5 and skip
        // the last two; with 2 ids, slots 3 to 5 are left as they were.
        int[] uids = blog.getUnlocker();
        int count = uids == null ? 0 : uids.length;
        if (count > 0) {
            ImageView[] imageViews = new ImageView[]{
                    holder.mLocker1, holder.mLocker2, holder.mLocker3,
                    holder.mLocker4, holder.mLocker5
            };
            for (int i = 0; i < uids.length && i < imageViews.length; i++) {
                Avatar.load(this, uids[i], imageViews[i]);
                // Copied to a local so each click lambda captures its own id.
                int userId = uids[i];
                imageViews[i].setOnClickListener(view -> onLockerClick(userId, view));
            }
        }

        commentAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    private void onLockerClick(int userId, View view) {
        SpaceActivity.start(this, userId);
    }

    /**
     * Package-level route to a user's space, the same as a locker click.
     */
    void onItemClick(int userId, View view) {
        onLockerClick(userId, view);
    }

    /**
     * An active tread tints the button and text 0xffffba01; otherwise both are white.
     */
    private void updateTreadStyle(BlogInfo blog) {
        if (blog.getTreadStatus() == 1) {
            mTreadView.setTint(0xffffba01);
            mTreadView.setTextColor(0xffffba01);
        } else {
            mTreadView.setTint(0xffffffff);
            mTreadView.setTextColor(0xffffffff);
        }
    }

    /**
     * The header row is redrawn through notifyItemChanged(0) inside the adapter.
     */
    private void refreshBlogState(BlogInfo blog) {
        updateTreadStyle(blog);
        commentAdapter.refreshBlog(blog);
    }

    /**
     * An active dig tints the button and text 0xffff4302; otherwise both are white.
     */
    private void updateDigStyle(BlogInfo blog) {
        if (blog.getDigStatus() == 1) {
            mDigView.setTint(0xffff4302);
            mDigView.setTextColor(0xffff4302);
        } else {
            mDigView.setTint(0xffffffff);
            mDigView.setTextColor(0xffffffff);
        }
    }

    private void refreshDigState(BlogInfo blog) {
        updateDigStyle(blog);
        commentAdapter.updateBlog(blog);
    }

    /**
     * Does nothing without a thumbnail. The thumbnail goes into the background over a black
     * placeholder; the 3D picture loads only for an unlocked post with a bitmapVideo, otherwise
     * the 3D view is released and hidden.
     */
    final void loadBackground() {
        MJpeg jpeg = blog.getMedia();
        if (jpeg == null || jpeg.thumbnail == null) {
            return;
        }
        String url = FileCloudUtils.mediaUrl(jpeg.thumbnail.path);
        com.bumptech.glide.Glide.with(this).load(url).placeholder(new ColorDrawable(0xff << 24)).into(mBackground);

        if (blog.isLocked() || jpeg.bitmapVideo == null) {
            mProgressBar.setVisibility(View.GONE);
            Picture3DLoadUtil.release(mPicture3DView);
            mPicture3DView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mPicture3DView.setVisibility(View.VISIBLE);
            Picture3DLoadUtil.loadPicture3D(mPicture3DView, jpeg.bitmapVideo.path, blog.getOrientation());
        }
    }

    /**
     * Owners get the owner menu; everyone else gets the visitor menu.
     */
    @OnClick(R.id.more_view)
    void onMoreBtnClick() {
        if (isOwner) {
            showOwnerMenu();
        } else {
            showVisitorMenu();
        }
    }

    /**
     * Delete, then share only for an unlocked post, then save.
     */
    private void showOwnerMenu() {
        List<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(R.string.delete, this::confirmDeleteBlog));
        if (!blog.isLocked()) {
            items.add(new MenuItem2(R.string.transmit, this::shareBlog));
        }
        items.add(new MenuItem2(R.string.action_save, this::saveMedia));
        showMenu(items);
    }

    /**
     * Report, then share only for an unlocked post.
     */
    private void showVisitorMenu() {
        List<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(R.string.action_report, this::showReportDialog));
        if (!blog.isLocked()) {
            items.add(new MenuItem2(R.string.transmit, this::shareBlog));
        }
        showMenu(items);
    }

    /**
     * Builds a focusable popup listing the items, anchored 2 dp below the more button;
     * BlogActionAdapter also receives the popup.
     */
    private void showMenu(List<MenuItem2> items) {
        final View contentView = getLayoutInflater().inflate(R.layout.window_space, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BlogActionAdapter(this, this, R.layout.item_window_space,
                items, popupWindow));
        popupWindow.setBackgroundDrawable(new PopupBackgroundDrawable());
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(mMoreView, 0,
                (int) ResourceUtils.dpToPx(2));
    }

    /**
     * Needs a media thumbnail with a non-empty path; otherwise it returns without sharing.
     */
    final void shareBlog() {
        if (blog == null || blog.getMedia() == null || blog.getMedia().thumbnail == null
                || StringUtils2.isEmpty(blog.getMedia().thumbnail.path)) {
            return;
        }
        ShareManager.requestAuthAndShare(this, new BlogShareModule(blog));
    }

    /**
     * Deletion runs in DeleteConfirmListener only after the positive button; cancel just closes
     * the dialog.
     */
    final void confirmDeleteBlog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.operation);
        builder.setMessage(R.string.msg_delete_blog);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this));
        builder.show();
    }

    /**
     * Requests storage permission, shows a snackbar when it is denied, drops denied results, then
     * downloads the 3D video and copies it into the public Movies folder, passing the Boolean
     * result to SaveResultCallback.
     */
    final void saveMedia() {
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(getApplicationContext())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(this::checkSaveResult)
                .filter(BlogDetailActivity::identity)
                .flatMap(this::downloadMedia).subscribe(new SaveResultCallback(this));
    }

    /**
     * Returns the grant unchanged so the following filter can drop denials.
     */
    private Boolean checkSaveResult(Boolean granted) {
        if (!granted) {
            Snackbar.make(mBarView, R.string.msg_error_unsaved, 0).show();
        }
        return granted;
    }

    /**
     * Requires the post's media and bitmapVideo to be non-null; the loading indicator appears
     * before the download starts.
     */
    @SuppressWarnings("unused")
    private Observable<Boolean> downloadMedia(Boolean granted) {
        showLoading();
        return Picture3DLoadUtil.downloadFile(blog.getMedia().bitmapVideo.path).map(BlogDetailActivity::copyToMovies)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread());
    }

    @SuppressWarnings("unused")
    private static Boolean identity(Boolean granted) {
        return granted;
    }

    /**
     * Copies the download to Movies/M-<timestamp>.mp4, creating the folder if needed. Returns
     * false when the public folder is unavailable or the copy throws.
     */
    private static Boolean copyToMovies(File src) {
        try {
            File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if (movies == null) {
                return false;
            }
            movies.mkdirs();
            String name = "M-" + CacheDirs.timestamp() + ".mp4";
            File dst = new File(movies, name);
            return FileUtils.copy(src, dst);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * All four report choices share one listener; the dialog's which value goes unchanged to
     * reportBlog as the extra.
     */
    final void showReportDialog() {
        DialogInterface.OnClickListener report = this::onReportItemClick;
        new AlertDialog.Builder(this)
                .setTitle(R.string.operation)
                .setNegativeButton(R.string.cancel, null)
                .addItem(R.string.report_item_violence, report)
                .addItem(R.string.report_item_cheat, report)
                .addItem(R.string.report_item_rumor, report)
                .addItem(R.string.other, report)
                .show();
    }

    @SuppressWarnings("unused")
    private void onReportItemClick(DialogInterface dialog, int which) {
        reportBlog(which);
    }

    /**
     * A successful response or one with code 1100001 maps to true for ReportResultCallback.
     */
    private void reportBlog(int extra) {
        BlogManager.reportBlog(blog.getArticleId(), extra)
                .map(BlogDetailActivity::isSuccessOrAlreadyUnlocked)
                .compose(bindUntilDestroy()).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ReportResultCallback(this));
    }

    @SuppressWarnings("unused")
    private static Boolean isSuccessOrAlreadyUnlocked(Response response) {
        return response.isSuccess() || response.getCode() == 1100001;
    }

    /**
     * Opens the chat for this post and adds the IM listener, which stays until onDestroy.
     */
    @OnClick(R.id.chat_view)
    void onChat() {
        MessageActivity.launchFromBlog(this, blog);
        UserManager.getInstance().imManager().addMessageListener(chatListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().imManager().removeMessageListener(chatListener);
    }

    @OnClick(R.id.avatar_view)
    void onaClickAvatar() {
        SpaceActivity.start(this, blog.getUserId());
    }

    /**
     * A popup menu entry: a string resource for the label and an optional action run by execute; a
     * null action makes the entry do nothing.
     */
    static class MenuItem2 {
        @android.support.annotation.StringRes
        int name;
        Runnable action;

        MenuItem2(@android.support.annotation.StringRes int name, @android.support.annotation.Nullable Runnable action) {
            this.name = name;
            this.action = action;
        }

        void execute() {
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * Row 0 is the post header; row p (p >= 1) is comments[p - 1], with footerItem possibly last.
     * Example: 10 comments with more pages give 12 rows: header, 10 comments, footer.
     */
    class CommentAdapter extends RecyclerView.Adapter {

        private final List<CommentInfo> comments = new ArrayList<>();
        private BlogInfo blog;

        public static final int VIEW_TYPE_HEADER = 0;
        public static final int VIEW_TYPE_CONTENT = 1;
        public static final int VIEW_TYPE_FOOTER = 2;

        private CommentAdapter() {
        }

        /**
         * updateBlog and refreshBlog both only call setBlog.
         */
        public void updateBlog(@android.support.annotation.NonNull BlogInfo blog) {
            setBlog(blog);
        }

        /**
         * Only row 0 is redrawn.
         */
        public void setBlog(@android.support.annotation.NonNull BlogInfo blog) {
            this.blog = blog;
            notifyItemChanged(0);
        }

        /**
         * Replaces all rows. A null or empty page sets commentsEnded, so no footer is added;
         * otherwise the footer follows while commentsEnded is false.
         */
        public void setComments(@android.support.annotation.Nullable List<CommentInfo> comments) {
            this.comments.clear();
            if (comments != null) {
                this.comments.addAll(comments);
            }
            if (this.comments.isEmpty()) {
                commentsEnded = true;
            }
            if (!commentsEnded) {
                this.comments.add(footerItem);
            }
            notifyDataSetChanged();
        }

        /**
         * Removes a trailing footer first so new comments go before it, then adds it back if more
         * pages remain. Example: [c1, c2, footer] plus [c3] with commentsEnded false becomes [c1,
         * c2, c3, footer].
         */
        public void appendComments(@android.support.annotation.Nullable List<CommentInfo> comments) {
            int count = this.comments.size();
            if (count > 0 && this.comments.get(count - 1) == footerItem) {
                this.comments.remove(count - 1);
            }
            if (comments != null && !comments.isEmpty()) {
                this.comments.addAll(comments);
            }
            if (this.comments.isEmpty()) {
                commentsEnded = true;
            }
            if (!commentsEnded) {
                this.comments.add(footerItem);
            }
            notifyDataSetChanged();
        }

        /**
         * Position 0 is always the header type; the footer is found by identity with footerItem.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            }
            if (getComment(position) == footerItem) {
                return VIEW_TYPE_FOOTER;
            }
            return VIEW_TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Every header request returns the same headerHolder, so its views keep their state, such
         * as a running audio session, across rebinds.
         */
        public BindingViewHolder<Object> createHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEADER) {
                return headerHolder;
            } else if (viewType == VIEW_TYPE_CONTENT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
                return new ContentItemHolder(view);
            }
            // Any other view type gets the loading footer.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_footer, parent, false);
            return new CommentViewHolder(this, view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BindingViewHolder<Object>) holder, position);
        }

        public void bindHolder(BindingViewHolder<Object> holder, int position) {
            holder.bind(getItem(position));
        }

        /**
         * Shifts by one for the header; returns null for position 0 or when the list is empty.
         */
        public CommentInfo getComment(int position) {
            return comments.isEmpty() || position - 1 < 0 ? null : comments.get(position - 1);
        }

        public Object getItem(int position) {
            if (position == 0) {
                return blog;
            }
            return getComment(position);
        }

        @Override
        public int getItemCount() {
            // The header counts only after setBlog has supplied a post.
            return (blog != null ? 1 : 0) + comments.size();
        }

        public void refreshBlog(BlogInfo blog) {
            setBlog(blog);
        }
    }

    /**
     * One comment row: avatar, a name from UserNameCache and the text; tapping the avatar opens
     * that commenter's space and sets spaceOpened.
     */
    class ContentItemHolder extends BindingViewHolder<Object> {

        @BindView(R.id.avatar_view) ImageView mAvatarView;
        @BindView(R.id.name_view) TextView mNameView;
        @BindView(R.id.content_view) TextView mContentView;

        public ContentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Object item) {
            final CommentInfo commentInfo = (CommentInfo) item;
            final int uid = commentInfo.getUserId();

            Avatar.load(BlogDetailActivity.this, uid, mAvatarView);
            mAvatarView.setOnClickListener(view -> onSpaceClick(uid, view));
            UserNameCache.bindName(uid, mNameView);
            mContentView.setText(commentInfo.getContent());
        }

        @SuppressWarnings("unused")
        void onSpaceClick(int uid, View view) {
            spaceOpened = true;
            SpaceActivity.start(BlogDetailActivity.this, uid);
        }
    }

    /**
     * Header row views: counters, description, date, the lock panel with up to five unlocker
     * avatars, and the audio player.
     */
    class CommentHeaderViewHolder extends BindingViewHolder<Object> {

        @BindView(R.id.look_count_view) TextView mLookCountView;
        @BindView(R.id.dig_count_view) TintableTextView mDigCountView;
        @BindView(R.id.tread_count_view) TintableTextView mTreadCountView;
        @BindView(R.id.reply_view) TextView mReplyView;
        @BindView(R.id.description_view) TextView mDescriptionView;
        @BindView(R.id.pub_date_view) TextView mPubDateView;
        @BindView(R.id.lock) View mLock;
        @BindView(R.id.btn_unlock) View mBtnUnlock;
        @BindView(R.id.locker_list) View mLockerList;
        @BindView(R.id.unlockMsg) TextView mUnlockMsg;
        @BindView(R.id.lockerCount) TextView mLockerCount;
        @BindView(R.id.locker1) ImageView mLocker1;
        @BindView(R.id.locker2) ImageView mLocker2;
        @BindView(R.id.locker3) ImageView mLocker3;
        @BindView(R.id.locker4) ImageView mLocker4;
        @BindView(R.id.locker5) ImageView mLocker5;
        @BindView(R.id.audioControllerView) AudioControllerView mAudioControllerView;

        public CommentHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Delete is hidden and playback is not stopped on detach, so scrolling the header off
            // screen keeps audio playing; onStop stops it instead.
            mAudioControllerView.hideDeleteButton();
            mAudioControllerView.setStopWhenDetachedFromWindow(false);
            mAudioControllerView.setOnControllerButtonClickListener(this::onAudioClick);
        }

        @SuppressWarnings("unused")
        void onAudioClick(AudioControllerView view, int state) {
            spaceOpened = true;
        }

        /**
         * Audio shows only when the post has a non-empty audio path. A session is prepared and
         * auto-played only when none exists, so rebinding after a dig, tread or page load does not
         * restart playback.
         */
        @Override
        public void bind(Object item) {
            final BlogInfo blog = (BlogInfo) item;
            MJpeg jpeg = blog.getMedia();
            AudioControllerView audioView = mAudioControllerView;
            if (jpeg == null || jpeg.audio == null || StringUtils2.isEmpty(jpeg.audio.path)) {
                audioView.setVisibility(View.GONE);
            } else {
                audioView.setVisibility(View.VISIBLE);
                // a is this holder's item view
                itemView.requestLayout();
                if (audioView.getAudioSession() == null) {
                    String url = FileCloudUtils.mediaUrl(jpeg.audio.path);
                    audioView.prepareSession(new HttpDataSource(url), true);
                    audioView.setDuration(jpeg.audio.duration);
                    audioView.play();
                }
            }
            mLookCountView.setText(blog.getReadCountText());
            mDigCountView.setText(blog.getDigCountText());
            mTreadCountView.setText(blog.getTreadCountText());
            mReplyView.setText(blog.getReplyCountText());
            // An empty description is hidden, though its text is still set.
            String content = blog.getDescription();
            if (StringUtils2.isEmpty(content)) {
                mDescriptionView.setVisibility(View.GONE);
            } else {
                mDescriptionView.setVisibility(View.VISIBLE);
            }
            mDescriptionView.setText(content);
            mPubDateView.setText(DateUtils.formatRelativeTime(blog.getPublishDate()));
            // The unlock button calls unlockBlog on the activity.
            mBtnUnlock.setOnClickListener(this::onUnlockClick);
        }

        @SuppressWarnings("unused")
        void onUnlockClick(View view) {
            unlockBlog();
        }
    }
}
