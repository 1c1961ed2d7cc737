/*
 * Hosts the four-tab main screen: a ViewPager over the page fragments, bottom buttons that switch
 * or refresh tabs, and an unread-message badge. Page switches and badge refreshes also arrive as
 * event-bus calls on the main thread once registerEvents has run in onCreate. The badge count is
 * read on the io scheduler and handed to the main thread, bound to the activity's life. A user who
 * was broken out and is offline never sees the tabs, because onCreate sends them to login first.
 */
package cn.brirorel.sweet.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.account.LoginActivity;
import cn.brirorel.sweet.activity.media.Camera3DActivity;
import cn.brirorel.sweet.activity.message.SendActivity;
import cn.brirorel.sweet.common.OnlineState;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.fragment.BlogFragment;
import cn.brirorel.sweet.view.fragment.ChatFragment;
import cn.brirorel.sweet.view.fragment.OnlineFragment;
import cn.brirorel.sweet.view.fragment.PersonalSpaceFragment;

/**
 * @desc: 主界面，四个页面：博客、在线、消息、个人空间
 */
public class MainActivity extends SweetBaseActivity {

    /**
     * The ordinal is both the pager index and the index into pages, so the order here must match
     * the array built in onCreate.
     */
    public enum Page {
        BLOG,
        ONLINE,
        CHAT,
        PERSONAL_SPACE
    }

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.home)
    View mHomeButton;
    @BindView(R.id.online)
    View mOnlineButton;
    @BindView(R.id.chat)
    View mChatButton;
    @BindView(R.id.personal)
    View mPersonalButton;
    @BindView(R.id.msgCountView)
    TextView mMsgCountView;

    /**
     * Filled in onCreate and indexed by Page ordinal; the click handlers cast entries to their
     * fragment type, so each slot must hold the matching class.
     */
    Fragment[] pages;

    /**
     * NEW_TASK plus CLEAR_TASK drops every other activity, leaving this screen alone in a fresh
     * task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user broken out while no screen was visible comes here from the splash: on to the login screen.
        if (UserManager.getInstance().isBreakOut() && !UserManager.getInstance().isUserOnline()) {
            LoginActivity.startWithSelection(this, UserManager.getInstance().getUserInfo().getPhoneNumber());
            finish();
            // Returning here skips setContentView and event registration, so none of the view
            // fields are bound for this short-lived instance.
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        pages = new Fragment[]{new BlogFragment(), new OnlineFragment(), new ChatFragment(),
                new PersonalSpaceFragment()};
        mViewPager.setAdapter(new MainPagerAdapter(this, getFragmentManager()));
        mViewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // The pager starts on item 0, the blog page, so its button is marked active to match.
        mHomeButton.setActivated(true);

        registerEvents();
        requestUpdateMsgCount();
    }

    @OnClick(R.id.home)
    void homePage() {
        // Tapping the tab that is already showing refreshes the blog page instead of switching.
        if (mViewPager.getCurrentItem() == Page.BLOG.ordinal()) {
            ((BlogFragment) pages[Page.BLOG.ordinal()]).refresh();
        } else {
            setCurrentPage(Page.BLOG);
        }
    }

    @OnClick(R.id.online)
    void onlinePage() {
        // Same rule as the home tab: a repeated tap refreshes the online page.
        if (mViewPager.getCurrentItem() == Page.ONLINE.ordinal()) {
            ((OnlineFragment) pages[Page.ONLINE.ordinal()]).refresh();
        } else {
            setCurrentPage(Page.ONLINE);
        }
    }

    @OnClick(R.id.chat)
    void messagePage() {
        setCurrentPage(Page.CHAT);
    }

    @OnClick(R.id.personal)
    void personalPage() {
        setCurrentPage(Page.PERSONAL_SPACE);
    }

    @OnClick(R.id.camera)
    void openCamera(View view) {
        Camera3DActivity.startWithNextIntent(this, view, new Intent(this, SendActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void setCurrentPage(Page page) {
        setCurrentPage(page, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void setCurrentPage(Page page, boolean smoothScroll) {
        // Ordinal used as the pager index; CHAT, for example, goes to item 2.
        mViewPager.setCurrentItem(page.ordinal(), smoothScroll);
    }

    @Subscribe(tags = {"friend_notification", "update_friend_notification"}, threadMode = ThreadMode.MAIN)
    void requestUpdateMsgCount() {
        // The null item only triggers the chain: the count is read on io and shown on the main
        // thread; errors are swallowed, so the badge keeps its last value.
        rx.Observable.just((Object) null)
                .map(MainActivityMapper.getInstance())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(MainActivityIntegerConsumer.create(this), MainActivity::ignoreError);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onMessageChanged(MessageEvent type) {
        requestUpdateMsgCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onLineStateChanged(OnlineState state) {
        // A break-out closes the main screen; coming back online refreshes the badge, and any
        // other state is ignored.
        if (state == OnlineState.BREAK_OUT) {
            finish();
        } else if (state == OnlineState.ONLINE) {
            requestUpdateMsgCount();
        }
    }

    /**
     * The argument is ignored; the value comes from the running component's message item DAO.
     */
    static Integer fetchUnreadCount(Object o) {
        return UserManager.getRunningComponent().getSettings().messageItemDao().queryUnreadCount();
    }

    /**
     * For example, count 150 shows "99+", 7 shows "7", and 0 or below hides the badge entirely.
     */
    static void updateMsgCountView(MainActivity activity, Integer count) {
        TextView view = activity.mMsgCountView;
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Used as the onError handler so that a failed count read does not crash the subscription.
     */
    private static void ignoreError(Object throwable) {
    }
}
