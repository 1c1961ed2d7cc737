/*
 * Shows the conversation list and keeps it current. loadMessages reads conversations on the io
 * scheduler and turns each row into a MessageItem. Items stamped within the last hour are
 * collected into a position-keyed map, and the list and the map are handed to the main thread.
 * While that map is non-empty and the fragment is resumed, a time-tick receiver lets
 * pruneExpiredEntries rewrite relative times and drop items that age past the hour. Event bus
 * handlers reload the list at once when resumed, or defer the reload to the next onResume, and
 * connection and online events drive a spinner in the title bar.
 */
package cn.brirorel.sweet.view.fragment;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.account.GlobalSearchActivity;
import cn.brirorel.sweet.activity.friend.NewFriendActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.common.OnlineState;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.common.event.ConnectionState;
import cn.brirorel.sweet.common.event.SyncState;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.core.CoreOps;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.database.dao.MessageItemDao;
import cn.brirorel.sweet.drawable.SpinningDrawable;
import cn.brirorel.sweet.model.MessageItem;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.model.event.LevelUpdate;
import cn.brirorel.sweet.util.ConversationQueries;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.NetUtil;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.view.DividerItemDecoration;
import cn.brirorel.sweet.view.adapter.ChatAdapter;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatFragment extends BaseFragment implements ChatAdapter.ItemActionListener {
    private static final String TAG = "ChatFragment";

    @BindView(R.id.title_bar) ActionableTitleBar mTitleBar;
    @BindView(R.id.net_tip) TextView mNetTip;
    @BindView(R.id.message_list) RecyclerView mMessageList;
    @BindView(R.id.empty_message) TextView mEmptyMessage;
    ChatAdapter adapter;

    private Subscription subscription;
    /**
     * Maps a cursor row position, which is also the position passed to adapter.refreshItem, to an
     * item under an hour old. Each load replaces the whole map, and pruneExpiredEntries shrinks
     * it.
     */
    private Map<Integer, MessageItem> cachedEntries;
    /**
     * Starts true so the first onResume loads the list. It is set again when an event arrives
     * while the fragment is not resumed, or when an item is opened.
     */
    private boolean needsRefresh = true;
    /**
     * Tracks whether timeTickReceiver is registered on the application context, so register and
     * unregister calls are not repeated.
     */
    private boolean receiverRegistered;
    private final BroadcastReceiver timeTickReceiver = new ChatSelfUnregisteringReceiver(this);
    private final Handler handler = new Handler();

    @android.support.annotation.Nullable @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binding must come before setupMessageList, which uses mMessageList.
        ButterKnife.bind(this, view);
        setupMessageList(inflater);
        // Registered here and unregistered in onDestroy, so handlers also fire while the fragment
        // is paused; refreshIfResumed defers the reload in that case.
        SweetApplication.getAppComponent().getEventBus().register(this);
        return view;
    }

    private void setupMessageList(LayoutInflater inflater) {
        adapter = new ChatAdapter(this, inflater);
        adapter.setListener(this);
        mMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageList.setHasFixedSize(true);
        final DividerItemDecoration decor = new DividerItemDecoration();
        decor.setInsetLeft((int) ResourceUtils.dpToPx(10));
        decor.setDrawBottom(true);
        mMessageList.addItemDecoration(decor);
        mMessageList.setAdapter(adapter);
    }

    @Override public void onResume() {
        super.onResume();
        // The load is skipped when nothing has changed since the last one.
        if (needsRefresh) {
            loadMessages();
            needsRefresh = false;
        }
        // No ticks arrive while the fragment is paused, so relative times may be stale; they are
        // refreshed before ticking resumes.
        pruneExpiredEntries();
        registerTimeTick();
        onNetChanged(NetUtil.getNetworkType(getActivity()));
    }

    @Override public void onPause() {
        super.onPause();
        // Time ticks are only wanted while the list is visible; onResume registers the receiver
        // again.
        unregisterTimeTick();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        SweetApplication.getAppComponent().getEventBus().unregister(this);
    }

    @OnClick(R.id.search_bar)
    void onSearchClick(View v) {
        GlobalSearchActivity.start(getActivity(), v);
    }

    //==============================================================================================
    // Event bus
    //==============================================================================================

    @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
    void onMessageChanged(MessageEvent type) {
        // A new message reloads the list. It extends the receiving blink by two seconds only if a
        // blink is already showing.
        refreshIfResumed();
        showReceivingState(false);
    }

    @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
    void loadOnContactSyncUpdate(SyncState syncState) {
        refreshIfResumed();
    }

    @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
    void loadOnContactSyncUpdate(LevelUpdate levelChangeEvent) {
        refreshIfResumed();
    }

    @cn.event.bus.annotation.Subscribe
    void onNetChanged(NetworkType networkType) {
        mNetTip.setVisibility(networkType == NetworkType.NONE ? View.VISIBLE : View.GONE);
    }

    @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
    void onConnectionEvent(ConnectionState connect) {
        // Any pending title reset is cancelled first, so a delayed resetTitleState cannot
        // overwrite the connection state shown here.
        if (blinkRunnable != null) handler.removeCallbacks(blinkRunnable);
        blinkRunnable = null;
        TextView mTitle = mTitleBar.getTitleView();
        if (connect == ConnectionState.CONNECTING) {
            mTitleBar.setTitle(R.string.chat_msg_connecting);
            // The spinner is added only when no left drawable is set, so repeated CONNECTING
            // events do not stack spinners; a spinner left by the receiving state is reused.
            if (mTitle.getCompoundDrawables()[0] == null) {
                SpinningDrawable drawable = ResourceUtils.createSpinningDrawable();
                int dimen = (int) ResourceUtils.dpToPx(18);
                drawable.setBounds(0, 0, dimen, dimen);
                mTitle.setCompoundDrawablePadding((int) ResourceUtils.dpToPx(2));
                mTitle.setCompoundDrawables(drawable, null, null, null);
                drawable.start();
            }
        } else {
            // Any state other than CONNECTING removes the spinner and restores the plain title.
            mTitle.setCompoundDrawablePadding(0);
            mTitle.setCompoundDrawables(null, null, null, null);
            mTitleBar.setTitle(R.string.title_msg);
        }
    }

    @cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
    void onLineStateChanged(OnlineState lineState) {
        // Only ONLINE starts a receiving blink, and it does so even when no blink is showing.
        if (lineState == OnlineState.ONLINE) {
            showReceivingState(true);
        }
    }

    private void showReceivingState(boolean ignoreBlink) {
        // With ignoreBlink false, the title changes only while a blink is pending; a message event
        // with no blink leaves the title as it is.
        if (ignoreBlink || blinkRunnable != null) {
            mTitleBar.setTitle(R.string.chat_msg_receiving);
            TextView mTitle = mTitleBar.getTitleView();
            if (mTitle.getCompoundDrawables()[0] == null) {
                SpinningDrawable drawable = ResourceUtils.createSpinningDrawable();
                int dimen = (int) ResourceUtils.dpToPx(18);
                drawable.setBounds(0, 0, dimen, dimen);
                mTitle.setCompoundDrawablePadding((int) ResourceUtils.dpToPx(2));
                mTitle.setCompoundDrawables(drawable, null, null, null);
                drawable.start();
            }
            // Replacing the pending reset restarts the two-second window. For example, a blink
            // started at 0 ms and extended at 1500 ms clears at 3500 ms.
            if (blinkRunnable != null) handler.removeCallbacks(blinkRunnable);
            blinkRunnable = () -> resetTitleState(mTitle);
            handler.postDelayed(blinkRunnable, 2000);
        }
    }

    /**
     * Removes the spinner, restores the normal title and marks no blink as pending, so later
     * message events leave the title alone.
     */
    void resetTitleState(TextView title) {
        title.setCompoundDrawablePadding(0);
        title.setCompoundDrawables(null, null, null, null);
        mTitleBar.setTitle(R.string.title_msg);
        blinkRunnable = null;
    }

    private Runnable blinkRunnable;

    @cn.event.bus.annotation.Subscribe(tags = {"friend_notification", "update_friend_notification", "add_black_user", "contact"},
            threadMode = cn.event.bus.ThreadMode.MAIN)
    void onStateChanged() {
        refreshIfResumed();
    }

    @cn.event.bus.annotation.Subscribe(tags = "user_info_update", threadMode = cn.event.bus.ThreadMode.MAIN)
    void onUserInfoUpdate(UserInfo2 userInfo) {
        refreshIfResumed();
    }

    private void refreshIfResumed() {
        // A reload while paused would be wasted, so the flag makes the next onResume do it
        // instead.
        if (isResumed()) {
            loadMessages();
        } else {
            needsRefresh = true;
        }
    }

    //================================================================================
    // Load impl
    //================================================================================

    final void loadMessages() {
        // Cancels any earlier load that is still running, so its result cannot overwrite this one.
        if (subscription != null) subscription.unsubscribe();
        // A fresh map for each load, filled on the io thread by convertCursor and passed to the
        // callback together with the finished list.
        final Map<Integer, MessageItem> cachedItems = new HashMap<>();
        // One cursor of all conversations is emitted, and queryMessages expands it into per-row
        // Cursor emissions. Each row becomes a MessageItem, and toList gathers them so the
        // callback receives the whole list in one call on the main thread.
        subscription = Observable.<Cursor>create(ChatFragment::completeEmitter)
                .flatMap(ChatFragment::queryMessages)
                .map(cursor -> convertCursor(cachedItems, cursor))
                .toList()
                .compose(bindLifecycle())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ChatContactListCallback(this, cachedItems));
    }

    static void completeEmitter(Subscriber<? super Cursor> subscriber) {
        // Emits nothing if the subscriber has already unsubscribed; otherwise it emits exactly one
        // cursor and then completes.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onStart();
            subscriber.onNext(UserManager.getRunningComponent().getDatabase().getConversationDao().queryConversations());
            subscriber.onCompleted();
        }
    }

    static Observable<Cursor> queryMessages(Cursor cursor) {
        return ConversationQueries.fromCursor(cursor, true);
    }

    MessageItem convertCursor(Map<Integer, MessageItem> store, Cursor cursor) {
        return convertAndCache(cursor, store);
    }

    private MessageItem convertAndCache(Cursor cursor, Map<Integer, MessageItem> store) {
        MessageItem item = MessageItemDao.readMessageItem(cursor);
        // Only items under an hour old are kept, keyed by row position so that ticks can refresh
        // that row.
        if (isWithinHour(item)) {
            store.put(cursor.getPosition(), item);
        }
        return item;
    }

    private boolean isWithinHour(MessageItem item) {
        long timeStamp = item.getTimestamp();
        // Every call also rewrites the item's date text, which is how pruneExpiredEntries
        // refreshes the times shown.
        item.setDateText(DateUtils.formatRelativeTime(timeStamp));
        long diff = DateUtils.getServerTime() - timeStamp;
        // Integer division truncates toward zero. A 59-minute diff of 3,540,000 ms gives 0 and
        // counts as within the hour, while 61 minutes gives 1 and does not. A timestamp less than
        // an hour ahead of server time also gives 0.
        long hour = diff / (60 * 60 * 1000);
        return hour == 0;
    }

    private void showMessages(List<MessageItem> data, Map<Integer, MessageItem> cached) {
        if (adapter != null) {
            cachedEntries = cached;
            adapter.setItems(data);
            mEmptyMessage.setVisibility(!data.isEmpty() ? View.GONE : View.VISIBLE);
            // Ticking is needed only when some item can still change its relative time and the
            // fragment is visible; otherwise any receiver is dropped.
            if (!cached.isEmpty() && isResumed()) {
                registerTimeTick();
            } else {
                unregisterTimeTick();
            }
        }
    }

    static void deliverMessages(ChatFragment fragment, List<MessageItem> data, Map<Integer, MessageItem> cached) {
        fragment.showMessages(data, cached);
    }

    final boolean pruneExpiredEntries() {
        long threshold = System.currentTimeMillis();
        Map<Integer, MessageItem> cached = cachedEntries;
        // Returns true when nothing needs ticking, including before any load has finished.
        if (cached == null || cached.isEmpty()) return true;
        for (Iterator<Map.Entry<Integer, MessageItem>> i = cached.entrySet().iterator();
             i.hasNext();) {
            Map.Entry<Integer, MessageItem> entry = i.next();
            if (!isWithinHour(entry.getValue())) {
                i.remove();
            }
            // This runs for removed entries too, so a row that has just expired is redrawn once
            // more with its new date text.
            adapter.refreshItem(entry.getKey());
        }
        // True once every cached item has aged past the hour.
        return cached.isEmpty();
    }

    private void registerTimeTick() {
        if (!receiverRegistered) {
            Map<Integer, MessageItem> cached = cachedEntries;
            // An empty or missing cache registers nothing, since no displayed time would change.
            if (cached != null && !cached.isEmpty()) {
                IntentFilter timeChanged = new IntentFilter(Intent.ACTION_TIME_TICK);
                // ACTION_TIME_TICK is delivered once a minute to receivers registered at runtime,
                // here on the application context.
                getActivity().getApplicationContext().registerReceiver(
                        timeTickReceiver, timeChanged);
                receiverRegistered = true;
            }
        }
    }

    private void unregisterTimeTick() {
        if (receiverRegistered) {
            // Failures, such as the receiver not being registered on that context, are ignored,
            // and the flag is cleared either way.
            try {
                getActivity().getApplicationContext().unregisterReceiver(timeTickReceiver);
            } catch (Exception e) {
                //nothing to do
            }
        }
        receiverRegistered = false;
    }

    /**
     * Clears the flag without calling unregisterReceiver.
     */
    void onTimeTickUnregistered() {
        receiverRegistered = false;
    }

    //==============================================================================================
    // Click events
    //==============================================================================================

    @Override public void onItemClick(ChatAdapter adapter, View view, int pos) {
        // Set before leaving, so the list reloads when the user comes back.
        needsRefresh = true;
        MessageItem messageItem = adapter.getItem(pos);
        // -10001 is the new-friends entry
        if (messageItem.getUserId() == -10001) {
            NewFriendActivity.start(getActivity());
        } else {
            MessageActivity.launch(getActivity(), messageItem.getUserId(), messageItem.getUserName());
        }
    }

    @Override public boolean onItemLongClick(ChatAdapter adapter, View view, int pos) {
        MessageItem item = adapter.getItem(pos);
        // The first item's label depends on the item's current top state. Cancel has no listener
        // and only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_want)
                .addItem(item.isTop() ? R.string.action_untop : R.string.action_top,
                        (dialog, which) -> toggleTop(item, dialog, which))
                .addItem(R.string.delete, (dialog, which) -> confirmDelete(adapter, pos, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // Returning true consumes the long click.
        return true;
    }

    void toggleTop(MessageItem item, DialogInterface dialog, int which) {
        // Requests the opposite of the item's current top state.
        boolean setTop = !item.isTop();
        setConversationTop(item.getUserId(), setTop);
    }

    final void confirmDelete(ChatAdapter adapter, int pos, DialogInterface dialog, int which) {
        deleteConversation(adapter, pos);
    }

    private void setConversationTop(int userId, boolean isTop) {
        CoreOps.setUserFlag(userId, 1, isTop)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ChatBooleanCallback(this));
    }

    private void deleteConversation(final ChatAdapter adapter, final int pos) {
        // The user id is read now, before the io work runs, and pos is passed on to the callback.
        int userId = adapter.getItem(pos).getUserId();
        Observable.just(userId)
                .map(ChatFragment::removeById)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ChatEmptyMessageCallback(this, pos));
    }

    /**
     * Returns null only because map needs a value, so the next step receives null.
     */
    private static Object removeById(Integer id) {
        UserManager.getRunningComponent().getDatabase().getConversationDao().deleteConversation(id.intValue());
        return null;
    }

    /**
     * Forwards to removeById unchanged.
     */
    static Object access$3500(Integer id) {
        return removeById(id);
    }

}
