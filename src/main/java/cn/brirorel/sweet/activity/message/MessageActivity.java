/*
 * Runs a one-to-one chat screen with a single peer, identified by the peer id and name passed in
 * the launch intent. onCreate reads the extras, builds the views, loads any saved draft off the
 * main thread, then attaches to the peer's conversation, registers with the event bus and fetches
 * the newest page of history; if no conversation can be obtained the screen finishes. Once history
 * is shown, the relation state with the peer is loaded into the shared chatState, which gates
 * sending text, voice and media and drives the friend action bar and the first-chat hint. Text,
 * voice, photos, 3D pictures and shared blogs all go through sendMessage, and the unsent text is
 * saved as a draft in onDestroy.
 */
package cn.brirorel.sweet.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.activity.media.AlbumActivity;
import cn.brirorel.sweet.activity.media.Camera3DActivity;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserManager2;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.database.dao.MessageDraftDao;
import cn.brirorel.sweet.core.database.dao.UserRelationDao;
import cn.brirorel.sweet.core.im.AudioElem;
import cn.brirorel.sweet.core.im.BlogElem;
import cn.brirorel.sweet.core.im.ConversationType;
import cn.brirorel.sweet.core.im.IMConversation;
import cn.brirorel.sweet.core.im.IMElem;
import cn.brirorel.sweet.core.im.IMElemType;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.IMMessageType;
import cn.brirorel.sweet.core.im.ImageElem;
import cn.brirorel.sweet.core.im.TextElem;
import cn.brirorel.sweet.drawable.PopupBackgroundDrawable;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.MessageDraft;
import cn.brirorel.sweet.model.RelationData;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.UserSetting;
import cn.brirorel.sweet.model.event.FriendAddNotification;
import cn.brirorel.sweet.util.ActivityUtils;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.MessageFactory;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils;
import cn.brirorel.sweet.util.Tuples;
import cn.brirorel.sweet.io.FileUtils;
import cn.brirorel.sweet.view.im.MessageAdapter;
import cn.brirorel.sweet.view.im.MessageViewHolder;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.MessagePicker;
import cn.brirorel.sweet.widget.SwipeLoadLayout;

import rx.Observable;
import rx.Subscription;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends SweetBaseActivity
		implements IMConversation.SingleMessageListener, IMConversation.ListMessageListener,
		MessageViewHolder.OnMessageActionListener, MessagePicker.Listener {

	private static final String TAG = "MessageActivity";

	/**
	 * Intent flag set by launchWithElem when the attached element is a BlogElem; updateChatHint
	 * reads it to pick the hint text.
	 */
	private static final String FROM_BLOG_KEY = "FROM_BLOG";

	/**
	 * Request codes passed to AlbumActivity and Camera3DActivity; onActivityResult handles only
	 * results that carry one of these two codes.
	 */
	private static final int REQUEST_ALBUM = 0;

	private static final int REQUEST_CAMERA = 1;

	@BindView(R.id.titleBar) ActionableTitleBar mTitleBar;

	@BindView(R.id.chatHint) TextView mChatHint;

	@BindView(R.id.swipeLoadLayout) SwipeLoadLayout mSwipeLoadLayout;

	@BindView(R.id.messagePicker) MessagePicker mMessagePicker;

	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;

	@BindView(R.id.friend_action_bar) LinearLayout mFriendActionBar;

	@BindView(R.id.friend_action_title) TextView mFriendActionTitle;

	@BindView(R.id.friend_action_subtitle) TextView mFriendActionSubtitle;

	@BindView(R.id.friend_action_btn_add) TextView mFriendActionBtnAdd;

	private MessageAdapter adapter;

	/**
	 * The C2C conversation with the peer. It is null until initConversation succeeds and null
	 * again after onDestroy, which is why the send paths check it first.
	 */
	private IMConversation conversation;

	/**
	 * Read from KEY_PEER and 0 when that extra is missing; many calls narrow it to int, which
	 * keeps only its low 32 bits.
	 */
	private long peerId;

	String peerName;

	/**
	 * Relation state with the peer, filled by onRelationLoaded and changed by bus events. It is
	 * updated field by field and never replaced, so relId set in readIntentExtras survives and
	 * saveRelationSetting sees the same object.
	 */
	private final RelationData chatState = new RelationData();

	/**
	 * The in-flight history request; fetchMessages cancels it before starting another, so only the
	 * latest page result is applied.
	 */
	private Subscription subscription;

	/**
	 * A shared blog that is already shown in the list but not yet sent. prepareBlogMessage sets it
	 * and sendMessage sends it just before the next message.
	 */
	private BlogElem pendingBlogElem;

	public static void launch(Context context, long peerId, String peerName) {
		launchWithElem(context, peerId, peerName, (IMElem) null);
	}

	/**
	 * The element travels as a parcelable extra and is sent by handleResult once the first page of
	 * history is shown. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance
	 * of this screen instead of stacking another one.
	 */
	public static void launchWithElem(Context context, long peerId, String peerName,
			IMElem elem) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("KEY_PEER", peerId);
		intent.putExtra("KEY_NAME", peerName);
		// Always written, and false when elem is null.
		intent.putExtra(FROM_BLOG_KEY, elem instanceof BlogElem);
		if (elem != null) {
			intent.putExtra("KEY_MESSAGE_ELEM", elem);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Copies the shared intent's extras and data URI. KEY_PEER and KEY_NAME are put afterwards, so
	 * they override any extras of the same name. The URI is later sent as an image by handleResult
	 * unless it points inside the app's data directory.
	 */
	public static void launchWithIntent(Context context, long peerId, String peerName,
			Intent sharedIntent) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtras(sharedIntent);
		intent.putExtra("KEY_PEER", peerId);
		intent.putExtra("KEY_NAME", peerName);
		intent.setData(sharedIntent.getData());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Unlike the launch methods, this sets no flags and carries no element.
	 */
	public static Intent createIntent(Context context, long peerId, String peerName) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("KEY_PEER", peerId);
		intent.putExtra("KEY_NAME", peerName);
		return intent;
	}

	/**
	 * Builds a BlogElem from the blog and opens a chat with its author. The author id serves as
	 * both the album id and the peer. The summary is the thumbnail path, or null when the blog has
	 * no thumbnail. Empty content falls back to a default chat string, and the peer name is passed
	 * as an empty string.
	 */
	public static void launchFromBlog(Context context, @NonNull BlogInfo blog) {
		BlogElem elem = new BlogElem();
		elem.setAlbumId(blog.getAuthorId());
		elem.setBlogId(blog.getArticleId());
		elem.setSummary(blog.getMjpeg() == null || blog.getMjpeg().thumbnail == null
				? null : blog.getMjpeg().thumbnail.path);
		String content = blog.getContent();
		elem.setContent(StringUtils.isEmpty(content) ?
				ResourceUtils.getString(R.string.chat_default_chat) : content);
		launchWithElem(context, blog.getAuthorId(), "", elem);
	}

	@Override protected void onCreate(Bundle saved) {
		super.onCreate(saved);
		// Must run first, because initViews, loadDraft and initConversation all use peerId and
		// peerName.
		readIntentExtras();
		initViews();
		loadDraft();
		// Bus registration and the first fetch happen only when a conversation exists, so a screen
		// that finishes right away never registers.
		if (initConversation()) {
			getCoreComponent().getEventBus().register(this);
			// A negative timestamp marks this as the initial load in onMessagesLoaded.
			fetchMessages(-1);
		} else {
			finish();
		}
	}

	/**
	 * Runs the draft query on the io scheduler and hands the result to DraftConsumer on the main
	 * thread, with the chain composed through bindToLifecycle.
	 */
	private void loadDraft() {
		Observable.just(peerId)
				.map(MessageActivity::queryDraft)
				.compose(bindToLifecycle())
				.subscribeOn(RxSchedulers.io())
				.observeOn(RxSchedulers.mainThread())
				.subscribe(new DraftConsumer(this));
	}

	/**
	 * Returns the draft stored under this peer id, or null when there is none; greenDAO's unique()
	 * throws if more than one row matches.
	 */
	static MessageDraft queryDraft(Long userId) {
		return UserManager.getRunningComponent()
				.getDaoSession()
				.getMessageDraftDao()
				.queryBuilder()
				.where(MessageDraftDao.Properties.userId.eq(userId))
				.unique();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		peerId = intent.getLongExtra("KEY_PEER", 0);
		peerName = intent.getStringExtra("KEY_NAME");
		chatState.relId = (int) peerId;
	}

	/**
	 * The picker starts disabled and is enabled only in onRelationLoaded, so nothing can be sent
	 * before the relation state is known.
	 */
	private void initViews() {
		setContentView(R.layout.activity_message);
		ButterKnife.bind(this);
		mMessagePicker.setEnabled(false);
		mTitleBar.setTitle(peerName);
		mTitleBar.setLeftActionClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				onBackClick(view);
			}
		});
		mTitleBar.setRightActionText(R.string.msg_more);
		mTitleBar.setRightActiOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				onActionMenuClick(view);
			}
		});
		// Called here once at start; afterwards it runs again on each "friends" bus event.
		updateName();
		mSwipeLoadLayout.setOnLoadListener(new SwipeLoadLayout.OnLoadListener() {
			@Override public void onLoadMore(SwipeLoadLayout layout) {
				loadMoreMessages();
			}
		});
		// The activity serves both as the context and as the MessageViewHolder action listener.
		adapter = new MessageAdapter(this, this);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.addOnItemTouchListener(new GestureTouchListener(this));
		mRecyclerView.addOnScrollListener(new ScrollStateListener(this));
		// Forwards every layout change to onLayoutChangedScroll, together with the layout manager
		// captured above.
		mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				onLayoutChangedScroll(layoutManager, view, left, top, right, bottom, oldLeft,
						oldTop, oldRight, oldBottom);
			}
		});
		mMessagePicker.setListener(this);
	}

	private void onBackClick(View view) {
		super.onBackPressed();
	}

	private void onActionMenuClick(View view) {
		showMoreMenu();
	}

	// Keeps the visible messages in place when the list height changes, e.g. when the keyboard opens.
	final void onLayoutChangedScroll(LinearLayoutManager layoutManager, View view,
			int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Only a changed bottom edge after a real earlier layout counts, since oldBottom is 0 on
		// the first layout. A shrink always shifts the list: bottom 1800 to 1200 scrolls by 600. A
		// growth of 1200 to 1800 scrolls by -600 only when the last item is not already visible.
		if (oldBottom > 0 && bottom != oldBottom) {
			int totalCount = adapter.getItemCount();
			if (totalCount > 0 && (oldBottom > bottom
					|| layoutManager.findLastVisibleItemPosition() < totalCount - 1)) {
				mRecyclerView.scrollBy(0, oldBottom - bottom);
			}
		}
	}

	/**
	 * Always hides the keyboard, but leaves the record panel open while a recording is in
	 * progress.
	 */
	final void hidePicker() {
		ActivityUtils.hideKeyboard(this);
		if (!mMessagePicker.isRecording()) {
			mMessagePicker.hideRecordPanel();
		}
	}

	/**
	 * Runs at start and on each "friends" event. TitleBinder receives the title bar and a weak
	 * reference to this activity, and peerName is passed along to the cache lookup.
	 */
	@Subscribe(tags = "friends", threadMode = ThreadMode.MAIN)
	void updateName() {
		WeakReference<MessageActivity> context = new WeakReference<>(this);
		UserNameCache.load((int) peerId, new TitleBinder(this, mTitleBar, context), peerName);
	}

	/**
	 * Detaches any earlier conversation, then gets the C2C one for peerId and attaches this
	 * activity as both list and single-message listener. Exceptions are swallowed, and success is
	 * reported only by whether conversation ends up non-null.
	 */
	private boolean initConversation() {
		try {
			if (conversation != null) {
				conversation.detach();
			}
			conversation = UserManager.getRunningComponent()
					.getIMManager()
					.getConversation(ConversationType.C2C, peerId);
			conversation.setListListener(this);
			conversation.setSingleListener(this);
		} catch (Exception e) {
			// Ignored
		}
		return conversation != null;
	}

	/**
	 * Pages backwards from the oldest item's timestamp; with an empty list it falls back to an
	 * initial load.
	 */
	final void loadMoreMessages() {
		if (adapter.getItemCount() <= 0) {
			fetchMessages(-1);
		} else {
			MessageAdapter.MessageItem oldestItem = adapter.getItem(0);
			fetchMessages(oldestItem.message.getTimestamp());
		}
	}

	/**
	 * The list stays disabled until the result or the error arrives. Both callbacks receive the
	 * requested timestamp, so they know whether this was the initial load.
	 */
	private void fetchMessages(final long timestamp) {
		if (subscription != null) {
			subscription.unsubscribe();
		}
		mRecyclerView.setEnabled(false);
		subscription = conversation.getHistory(timestamp)
				.map(MessageActivity::buildPageResult)
				.compose(bindToLifecycle())
				.subscribeOn(RxSchedulers.io())
				.observeOn(RxSchedulers.mainThread())
				.subscribe(result -> onMessagesLoaded(timestamp, result),
						error -> onMessagesError(timestamp, error));
	}

	/**
	 * Runs on the io scheduler, because the map sits before observeOn. A page counts as the last
	 * one when it is null or holds fewer than 50 messages: 37 messages give lastPage true, while
	 * exactly 50 leave more to load.
	 */
	private static Tuples.Tuple2<List<MessageAdapter.MessageItem>, Boolean> buildPageResult(
			List<IMMessage> messages) {
		boolean lastPage = (messages == null || messages.size() < 50);
		return Tuples.of(MessageAdapter.MessageItem.createItems(messages), lastPage);
	}

	private void onMessagesLoaded(long timestamp,
			Tuples.Tuple2<List<MessageAdapter.MessageItem>, Boolean> pair) {
		if (timestamp < 0) {
			showInitialMessages(pair.first);
		} else {
			showOlderMessages(pair.first);
		}
		// Pull-to-load is turned off once the last page has arrived, so no further history
		// requests are made.
		mSwipeLoadLayout.setEnabled(!pair.second);
		mSwipeLoadLayout.setLoading(false);
		mRecyclerView.setEnabled(true);
	}

	/**
	 * Only resets the loading state; pull-to-load keeps its previous enabled state, so the user
	 * can pull again.
	 */
	private void onMessagesError(long timestamp, Throwable throwable) {
		mSwipeLoadLayout.setLoading(false);
		mRecyclerView.setEnabled(true);
	}

	/**
	 * Merges the first page and jumps to the bottom. Then the launch intent is handled, so any
	 * element or image it carries lands after the existing history. The relation state loads last,
	 * and that in turn enables the picker.
	 */
	private void showInitialMessages(List<MessageAdapter.MessageItem> messages) {
		adapter.mergeMessages(messages);
		if (adapter.getItemCount() > 0) {
			mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
		}
		Intent launchIntent = getIntent();
		Uri launchUri = launchIntent.getData();
		// A launch URI that resolves inside the app's data directory is never sent.
		if (launchUri == null || !isAppDataFile(launchUri)) {
			handleResult(launchIntent);
		}
		loadRelationState();
	}

	/**
	 * Compares canonical paths, so "." and ".." segments and symlinks are resolved first;
	 * /d/app/../app/f.jpg becomes /d/app/f.jpg and matches dataDir /d/app. The separator in the
	 * prefix check stops a sibling such as /d/appx from matching. If canonicalization fails, the
	 * path is treated as inside the data directory.
	 */
	private boolean isAppDataFile(Uri uri) {
		String path = uri.getPath();
		if (path == null) {
			return false;
		}
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	/**
	 * After prepending n items, scrolling to position n keeps the item that was on top before the
	 * load at the top; with 50 older messages the previous top sits at index 50. stopScroll comes
	 * first so an ongoing fling does not override the jump.
	 */
	private void showOlderMessages(List<MessageAdapter.MessageItem> messages) {
		adapter.prependMessages(messages, false);
		if (!messages.isEmpty()) {
			mRecyclerView.stopScroll();
			LinearLayoutManager layoutManager =
					(LinearLayoutManager) mRecyclerView.getLayoutManager();
			layoutManager.scrollToPositionWithOffset(messages.size(), mRecyclerView.getTop());
		}
	}

	private void loadRelationState() {
		RelationData.loadRelation((int) peerId)
				.compose(bindToLifecycle())
				.subscribeOn(RxSchedulers.io())
				.observeOn(RxSchedulers.mainThread())
				.subscribe(this::onRelationLoaded);
	}

	/**
	 * Copies the loaded values into the existing chatState instead of replacing it, which keeps
	 * relId. Enabling the picker here is the only point at which sending becomes possible.
	 */
	private void onRelationLoaded(RelationData data) {
		chatState.visible = data.visible;
		chatState.blocked = data.blocked;
		chatState.relationInfo = data.relationInfo;
		chatState.relationSetting = data.relationSetting;
		mMessagePicker.setEnabled(true);
		updateFriendBar();
		updateChatHint();
	}

	@Override protected void onPause() {
		super.onPause();
		ActivityUtils.hideKeyboard(this);
	}

	/**
	 * Stops audio playback and marks the conversation read each time the screen leaves view.
	 */
	@Override protected void onStop() {
		super.onStop();
		getComponent().getAudioPlayer().stop();
		if (conversation != null) {
			conversation.clearUnread();
		}
	}

	/**
	 * A draft is saved only when a conversation was attached, meaning the screen did not finish
	 * inside onCreate. The picker text and the peer id are read into locals before the io step,
	 * and this chain is not bound to the lifecycle, so it still runs after destruction.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		getCoreComponent().getEventBus().unregister(this);
		if (conversation != null) {
			conversation.detach();
			conversation = null;
			final String text = mMessagePicker.getText();
			final long userId = peerId;
			Observable.just(text)
					.map(mapped -> saveDraft(userId, text, mapped))
					.subscribeOn(RxSchedulers.io())
					.subscribe(new DefaultSubscriber());
		}
	}

	/**
	 * The timestamp argument receives the picker text emitted in onDestroy. Empty text deletes the
	 * stored draft for the peer; any other text replaces the draft, stamped with server time.
	 * DRAFT_CHANGED is posted in both cases.
	 */
	private Object saveDraft(long userId, String text, String timestamp) {
		MessageDraftDao dao = UserManager.getRunningComponent().getDaoSession().getMessageDraftDao();
		if (StringUtils.isEmpty(timestamp)) {
			dao.deleteByKey(userId);
		} else {
			dao.insertOrReplace(new MessageDraft(userId, text, DateUtils.getServerTime()));
		}
		getCoreComponent().getEventBus().post(MessageEvent.DRAFT_CHANGED);
		return null;
	}

	/**
	 * Back first closes an open record panel, and only a second press leaves the screen.
	 */
	@Override public void onBackPressed() {
		if (mMessagePicker.isRecordPanelVisible()) {
			mMessagePicker.hideRecordPanel();
		} else {
			super.onBackPressed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	void onMessageEvent(MessageEvent type) {
		// Only CLEAR closes the screen; other event types are ignored.
		if (type == MessageEvent.CLEAR) {
			finish();
		}
	}

	/**
	 * Returning false leaves the picker text in place; on success sendMessage clears it.
	 */
	@Override
	public boolean onSend(@NonNull MessagePicker picker, @NonNull String text) {
		if (StringUtils.isBlank(text) || !checkSendPermission()) {
			return false;
		}
		TextElem elem = new TextElem();
		elem.setText(text);
		return sendMessage(elem);
	}

	@Override public void onPickPhoto(@NonNull MessagePicker pickerBridge, @NonNull View view) {
		if (checkMediaPermission()) {
			AlbumActivity.start(this, false, REQUEST_ALBUM);
		}
	}

	@Override public void onPickPicture3D(@NonNull MessagePicker pickerBridge, @NonNull View view) {
		if (checkMediaPermission()) {
			Camera3DActivity.start(this, view, REQUEST_CAMERA);
		}
	}

	/**
	 * Media needs a visible relation or enough intimacy. When not visible, level 0 always refuses
	 * and level 1 refuses once the count reaches 20; higher levels always pass. So not visible,
	 * level 1 and count 19 passes, while count 20 is refused.
	 */
	private boolean checkMediaPermission() {
		int level = chatState.relationInfo.getIntimacyLevel();
		if (!chatState.visible
				&& (level == 0
				|| level == 1 && chatState.relationSetting.getCountOrZero() >= 20)) {
			ToastUtil.showShort(R.string.relation_level_insufficient);
			return false;
		}
		return true;
	}

	/**
	 * Looser than the media check, with && grouping each level with its own limit. When not
	 * visible, level 0 refuses from count 5 and level 1 from count 20. So level 0 with count 4 may
	 * still send, while count 5 is refused.
	 */
	private boolean checkSendPermission() {
		int level = chatState.relationInfo.getIntimacyLevel();
		if (!chatState.visible
				&& (level == 0
				&& chatState.relationSetting.getCountOrZero() >= 5
				|| level == 1
				&& chatState.relationSetting.getCountOrZero() >= 20)) {
			ToastUtil.showShort(R.string.relation_level_insufficient);
			return false;
		}
		return true;
	}

	/**
	 * The permission check comes first, so a refused user sees only that toast. Recordings under
	 * 2000 ms or without a file are rejected. The duration is rounded to the nearest second: 2499
	 * ms gives (2499+500)/1000 = 2, and 2500 ms gives 3.
	 */
	@Override
	public void onRecordFinished(@NonNull MessagePicker picker, @Nullable File audioFile, long duration) {
		if (checkSendPermission()) {
			if (audioFile == null || duration < 2000) {
				ToastUtil.showShort(R.string.record_error_short);
			} else {
				AudioElem elem = new AudioElem();
				elem.setDuration((int) ((duration + 500) / 1000));
				elem.setFile(audioFile);
				sendMessage(elem);
			}
		}
	}

	/**
	 * If the conversation returns the sent message, text input is cleared, non-blog messages are
	 * appended and the chat hint is hidden. Blog messages are not appended, because
	 * prepareBlogMessage already placed a local copy in the list.
	 */
	private boolean sendMessage(@NonNull IMElem elem) {
		if (conversation == null) {
			return false;
		}
		// A blog shared into this chat is sent ahead of the first message.
		if (pendingBlogElem != null) {
			BlogElem blogElem = pendingBlogElem;
			// Cleared before the recursive call, so that call does not send the blog a second
			// time.
			pendingBlogElem = null;
			sendMessage(blogElem);
		}
		IMMessage message = new IMMessage();
		message.setElem(elem);
		message.setName(peerName);
		// A null result means nothing was sent, and the picker text and hint stay as they are.
		IMMessage sent = conversation.sendMessage(message);
		if (sent != null) {
			if (elem instanceof TextElem) {
				mMessagePicker.setText("");
			}
			if (!(elem instanceof BlogElem)) {
				adapter.appendMessage(sent);
				mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
			}
			hideChatHint();
			return true;
		}
		return false;
	}

	/**
	 * Only items with a positive view type that hold IMAGE or MJPEG_IMAGE open the preview. The
	 * preview gets every image in the list in order, and selection is the clicked image's index
	 * among them. With images at positions 2, 5 and 9, a click on 5 gives selection 1.
	 */
	@Override public void onItemClick(View view, int position) {
		MessageAdapter.MessageItem item = adapter.getItem(position);
		IMElemType type = item.message.getElem().getElemType();
		if (item.viewType <= 0 || (type != IMElemType.IMAGE && type != IMElemType.MJPEG_IMAGE)) {
			return;
		}
		final ArrayList<IMMessage> messages = new ArrayList<>();
		int selection = -1;
		final List<MessageAdapter.MessageItem> items = adapter.getItems();
		for (int i = 0, s = items.size(); i < s; i++) {
			MessageAdapter.MessageItem val = adapter.getItem(i);
			IMMessage msg = val.message;
			if (val.viewType < 0) {
				continue;
			}
			IMElemType elemType = msg.getElem().getElemType();
			if (elemType != IMElemType.MJPEG_IMAGE && elemType != IMElemType.IMAGE) {
				continue;
			}
			messages.add(msg);
			if (i == position) {
				selection = messages.size() - 1;
			}
		}
		PreviewActivity.start(this, view, messages, selection);
	}

	/**
	 * Passes the item's existing message to conversation.sendMessage again, then redraws the whole
	 * list.
	 */
	@Override public void onItemSelected(int position) {
		if (conversation != null) {
			MessageAdapter.MessageItem message = adapter.getItem(position);
			conversation.sendMessage(message.message);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens SpaceActivity with the adapter position as its argument.
	 */
	@Override public void onItemDismissed(int position) {
		SpaceActivity.start(this, position);
	}

	/**
	 * Appends incoming messages from the conversation and jumps to the bottom; a null list is
	 * ignored.
	 */
	@Override public void onMessages(List<IMMessage> messages) {
		if (messages != null) {
			adapter.appendMessages(messages);
			mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
		}
	}

	/**
	 * A result for one message redraws the whole list, not a single row.
	 */
	@Override public void onMessageResult(IMMessage msg) {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only OK results with data for the album or camera request are handled here; anything else
	 * goes to the superclass.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode != REQUEST_ALBUM && REQUEST_CAMERA != requestCode)
				|| Activity.RESULT_OK != resultCode || data == null) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			handleResult(data);
		}
	}

	/**
	 * Shared by launch intents and activity results. A data URI takes precedence: it is sent as an
	 * image and the extras are not read. Without a URI, a 3D capture's post bean is sent first,
	 * then any KEY_MESSAGE_ELEM, with blogs going through sendBlog and other elements straight to
	 * sendMessage.
	 */
	private void handleResult(Intent intent) {
		Uri uri = intent.getData();
		if (uri != null) {
			sendImageFromUri(uri);
		} else {
			if (intent.getBooleanExtra("KEY_CAPTURE_3D_PICTURE", false)) {
				BlogManager.PostBean bean = intent.getParcelableExtra("KEY_POST_BEAN");
				if (bean != null) {
					IMElem elem = MessageFactory.createImageElem(bean);
					sendMessage(elem);
				}
			}
			IMElem elem = intent.getParcelableExtra("KEY_MESSAGE_ELEM");
			if (elem != null) {
				if (elem instanceof BlogElem) {
					sendBlog((BlogElem) elem);
				} else {
					sendMessage(elem);
				}
			}
		}
	}

	// Shows the blog as a pending message unless the list already holds the same blog.
	private void sendBlog(final BlogElem elem) {
		// The first matching blog turns into an error, which ends the chain before completion, so
		// prepareBlogMessage runs only when no item matches. No scheduler is set, so this runs
		// synchronously on the caller's thread.
		Observable.from(adapter.getItems())
				.map(MessageActivity::elemOf)
				.filter(imElem -> isSameBlog(elem, imElem))
				.flatMap(MessageActivity::duplicateError)
				.subscribe(MessageActivity::ignoreResult, MessageActivity::logError,
						() -> prepareBlogMessage(elem));
	}

	private static IMElem elemOf(MessageAdapter.MessageItem item) {
		return item.message.getElem();
	}

	/**
	 * TextUtils.equals treats two null blog ids as equal.
	 */
	private static Boolean isSameBlog(BlogElem element, IMElem imElem) {
		return imElem instanceof BlogElem
				&& TextUtils.equals(((BlogElem) imElem).getBlogId(), element.getBlogId());
	}

	/**
	 * The element is ignored; the error exists only to stop sendBlog's chain.
	 */
	private static Observable<Object> duplicateError(IMElem e) {
		return Observable.error(new IllegalStateException("已经有了"));
	}

	private static void ignoreResult(Object o) {
		// Ignored
	}

	/**
	 * Swallows the duplicate error, so a repeated blog is quietly not shown.
	 */
	private static void logError(Throwable t) {
		// Ignored
	}

	/**
	 * Builds a local C2C message that shows the blog with a fixed seq id of -10001, the current
	 * server time and read set to true. The state is set twice, and its final value is 0. The
	 * message is appended now, while the blog itself is sent only through pendingBlogElem ahead of
	 * the next message.
	 */
	private void prepareBlogMessage(BlogElem elem) {
		pendingBlogElem = elem;
		IMMessage msg = new IMMessage();
		msg.setElem(elem);
		msg.setName(peerName);
		msg.setType(IMMessageType.C2C);
		msg.setState(1);
		msg.setSeqId(-10001L);
		msg.setState(0);
		msg.setTimestamp(DateUtils.getServerTime());
		msg.setRead(true);
		adapter.appendMessage(msg);
	}

	/**
	 * Copies and measures the image on io, drops a null result, and hands the ImageElem to
	 * IMElemConsumer on the main thread.
	 */
	private void sendImageFromUri(Uri uri) {
		Observable.just(new File(uri.getPath()))
				.map(MessageActivity::compressImage)
				.filter(MessageActivity::isNotNull)
				.compose(bindToLifecycle())
				.subscribeOn(RxSchedulers.io())
				.observeOn(RxSchedulers.mainThread())
				.subscribe(new IMElemConsumer(this));
	}

	/**
	 * Copies the picked file into a new uploads cache file, then decodes only its bounds
	 * (inJustDecodeBounds loads no pixels) to fill in width and height. Returns null when the copy
	 * throws. The source file is deleted either way.
	 */
	private static ImageElem compressImage(File source) {
		File output = CacheDirs.getDir(CacheDirs.DirType.UPLOADS, CacheDirs.timestamp());
		ImageElem elem = null;
		try {
			FileUtils.copy(source, output);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(output.getAbsolutePath(), options);
			elem = new ImageElem();
			elem.setWidth(options.outWidth);
			elem.setHeight(options.outHeight);
			elem.setFile(output);
		} catch (IOException e) {
			return elem;
		} finally {
			if (source.exists()) {
				source.delete(); // 删除临时文件
			}
		}
		return elem;
	}

	private static Boolean isNotNull(ImageElem elem) {
		return elem != null;
	}

	/**
	 * Shows the hint while the relation setting is enabled, or by default, and uses the blog
	 * wording when the screen was launched with a blog. Afterwards it scrolls to the last item.
	 */
	private void updateChatHint() {
		if (chatState.relationSetting.isEnabledOrDefault()) {
			boolean isFromBlog = getIntent().getBooleanExtra(FROM_BLOG_KEY, false);
			mChatHint.setText(isFromBlog ? R.string.chat_hint_blog : R.string.chat_hint_first);
			mChatHint.setVisibility(View.VISIBLE);
		} else {
			mChatHint.setVisibility(View.GONE);
		}
		if (adapter.getItemCount() > 0) {
			mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
		}
	}

	/**
	 * Runs after every successful send, but acts only while the hint is visible. It hides the hint
	 * and stores the setting as disabled on io, so updateChatHint keeps it hidden for this peer
	 * afterwards.
	 */
	private void hideChatHint() {
		if (mChatHint.getVisibility() == View.VISIBLE) {
			mChatHint.setVisibility(View.GONE);
			Observable.just(peerId)
					.map(this::resetRelation)
					.compose(bindToLifecycle())
					.subscribeOn(RxSchedulers.io())
					.subscribe(new DefaultSubscriber());
		}
	}

	/**
	 * Creates a setting row for the peer when none exists, and disables both the in-memory setting
	 * and the stored one.
	 */
	private Object resetRelation(Long relId) {
		UserRelationDao dao = UserManager.getRunningComponent().getDaoSession().getUserRelationDao();
		UserSetting setting = dao.load(relId);
		if (setting == null) {
			setting = new UserSetting(relId);
		}
		chatState.relationSetting.setEnabled(false);
		setting.setEnabled(false);
		dao.insertOrReplace(setting);
		return null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	void onRelationInfoEvent(RelationInfo relationInfo) {
		if (relationInfo.getRelId() == peerId) {
			chatState.relationInfo = relationInfo;
			updateFriendBar();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	void onFriendAddNotificationEvent(FriendAddNotification notification) {
		if (notification.getUserId() == peerId) {
			if (notification.getAddType() == 3) {
				chatState.visible = true;
			} else if (notification.getAddType() == 1) {
				chatState.blocked = true;
			}
			updateFriendBar();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	void onUserRelationEvent(UserSetting setting) {
		if (setting.getKey() == peerId) {
			chatState.relationSetting.setEnabled(setting.getEnabled());
			chatState.relationSetting.setCount(setting.getCount());
		}
	}

	/**
	 * Blocked and not visible shows the apply bar. Not visible, allowed by the setting and
	 * intimacy level 3 or above shows the add bar. Anything else hides the bar, so not visible,
	 * not blocked and level 2 hides it.
	 */
	private void updateFriendBar() {
		if (chatState.blocked && !chatState.visible) {
			showFriendApplyBar();
		} else if (!chatState.visible && chatState.relationSetting.isVisibleOrDefault()
				&& chatState.relationInfo.getIntimacyLevel() >= 3) {
			showAddFriendBar();
		} else {
			mFriendActionBar.setVisibility(View.GONE);
		}
	}

	private void showFriendApplyBar() {
		mFriendActionBar.setVisibility(View.VISIBLE);
		mFriendActionTitle.setText(R.string.friend_action_title_apply);
		mFriendActionSubtitle.setText(R.string.friend_action_subtitle_apply);
		mFriendActionBtnAdd.setText(R.string.agree);
		mFriendActionBtnAdd.setEnabled(true);
	}

	private void showAddFriendBar() {
		mFriendActionBar.setVisibility(View.VISIBLE);
		mFriendActionTitle.setText(R.string.friend_action_title_not_friend);
		mFriendActionSubtitle.setText(R.string.friend_action_subtitle_not_friend);
		mFriendActionBtnAdd.setText(R.string.friend_add);
		mFriendActionBtnAdd.setEnabled(true);
	}

	/**
	 * When blocked, the button is disabled and requestAddFriend runs on io, with any error counted
	 * as failure. Otherwise the verify dialog opens, with onFriendAdded as its success callback.
	 */
	@OnClick(R.id.friend_action_btn_add) void onMakeFriend() {
		if (chatState.blocked) {
			mFriendActionBtnAdd.setEnabled(false);
			FriendUtils.requestAddFriend((int) peerId, this)
					.subscribeOn(RxSchedulers.io())
					.observeOn(RxSchedulers.mainThread())
					.subscribe(this::onFriendAddResult, e -> onFriendAddResult(false));
		} else {
			FriendUtils.showVerifyFriendDialog((int) peerId, this, this::onFriendAdded);
		}
	}

	/**
	 * Success clears blocked, marks the peer visible and hides the bar.
	 */
	private void onFriendAddResult(Boolean success) {
		if (success) {
			mFriendActionBar.setVisibility(View.GONE);
			chatState.visible = true;
			chatState.blocked = false;
			ToastUtil.showShort(R.string.friend_msg_added);
		} else {
			ToastUtil.showShort(R.string.friend_msg_unadded);
		}
	}

	/**
	 * Leaves blocked untouched, which is false on this path because onMakeFriend opens the dialog
	 * only when not blocked.
	 */
	final void onFriendAdded(int id) {
		mFriendActionBar.setVisibility(View.GONE);
		chatState.visible = true;
		ToastUtil.showShort(R.string.friend_msg_added);
	}

	/**
	 * Closing does different things for each bar. For the apply bar it clears blocked and deletes
	 * the stored friend-add notification keyed by the peer id. For the add bar it hides the bar
	 * for this peer by storing visible as false.
	 */
	@OnClick(R.id.friend_action_close) void onFriendActionClose() {
		mFriendActionBar.setVisibility(View.GONE);
		if (chatState.blocked) {
			chatState.blocked = false;
			Observable.just(peerId)
					.map(MessageActivity::deleteFriendAddNotification)
					.subscribeOn(RxSchedulers.io())
					.subscribe();
		} else {
			chatState.relationSetting.setVisible(false);
			Observable.just(chatState)
					.map(MessageActivity::saveRelationSetting)
					.subscribeOn(RxSchedulers.io())
					.subscribe();
		}
	}

	private static Object deleteFriendAddNotification(Long peerId) {
		UserManager.getRunningComponent().getDaoSession().getFriendAddNotificationDao().deleteByKey(peerId);
		return null;
	}

	/**
	 * Prefers the stored row; when none exists, the in-memory setting object itself is stored. In
	 * both cases visible is forced to false.
	 */
	private static Object saveRelationSetting(RelationData relationData) {
		UserRelationDao dao = UserManager.getRunningComponent().getDaoSession().getUserRelationDao();
		UserSetting setting = dao.load(Long.valueOf(relationData.relId));
		if (setting == null) {
			setting = relationData.relationSetting;
		}
		setting.setVisible(false);
		dao.insertOrReplace(setting);
		return null;
	}

	/**
	 * Builds a focusable popup 2 dp below the title bar's right action. It lists three entries,
	 * each paired with the Runnable to run, and MessageMenuAdapter receives the window along with
	 * the activity.
	 */
	private void showMoreMenu() {
		View v = LayoutInflater.from(this).inflate(R.layout.window_space, null);
		RecyclerView listView = (RecyclerView) v.findViewById(R.id.recycler_view);
		listView.setLayoutManager(new LinearLayoutManager(this));
		PopupWindow wm = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		wm.setBackgroundDrawable(new PopupBackgroundDrawable());
		wm.setFocusable(true);
		List<Tuples.Tuple2<Integer, Runnable>> items = new ArrayList<>();
		items.add(Tuples.of(R.string.chat_setting, (Runnable) this::openChatSetting));
		items.add(Tuples.of(R.string.space_black, (Runnable) this::confirmBlackList));
		items.add(Tuples.of(R.string.action_report, (Runnable) this::showReportOptions));
		MessageMenuAdapter adapter =
				new MessageMenuAdapter(this, this, R.layout.item_window_space, items, wm);
		listView.setAdapter(adapter);
		wm.showAsDropDown(mTitleBar.getRightActionView(), 0,
				(int) ResourceUtils.dp2px(2.0f));
	}

	final void openChatSetting() {
		ChatSettingActivity.start(this, (int) peerId);
	}

	/**
	 * On confirmation the picker text is cleared before finish, so onDestroy finds empty text and
	 * deletes the peer's draft.
	 */
	final void confirmBlackList() {
		UserManager2.confirmBlackUser(this, (int) peerId)
				.compose(bindToLifecycle())
				.subscribe(this::onBlackListConfirmed);
	}

	private void onBlackListConfirmed(Boolean confirmed) {
		if (confirmed) {
			mMessagePicker.setText("");
			finish();
		}
	}

	final void showReportOptions() {
		// The peer id is passed as a decimal string.
		UserManager2.showReportOptions(peerId + "", this);
	}

	/**
	 * Static entry point into sendMessage for code that holds the activity.
	 */
	static boolean deliverMessage(MessageActivity activity, IMElem elem) {
		return activity.sendMessage(elem);
	}

	/**
	 * These access$ methods each forward their arguments unchanged to the private member they name
	 * in the body, so other classes can reach those members.
	 */
	static IMElem access$3200(MessageAdapter.MessageItem item) {
		return elemOf(item);
	}

	static ImageElem access$3300(File source) {
		return compressImage(source);
	}

	static Observable<Object> access$3500(IMElem e) {
		return duplicateError(e);
	}

	static Boolean access$3600(BlogElem element, IMElem imElem) {
		return isSameBlog(element, imElem);
	}

	static Boolean access$3700(ImageElem elem) {
		return isNotNull(elem);
	}

	static Object access$3800(MessageActivity activity, long userId, String text, String timestamp) {
		return activity.saveDraft(userId, text, timestamp);
	}

	static Object access$3900(MessageActivity activity, Long relId) {
		return activity.resetRelation(relId);
	}

	static Object access$4000(RelationData relationData) {
		return saveRelationSetting(relationData);
	}

	static void access$4200(MessageActivity activity, long timestamp,
			Tuples.Tuple2<List<MessageAdapter.MessageItem>, Boolean> pair) {
		activity.onMessagesLoaded(timestamp, pair);
	}

	static void access$4300(MessageActivity activity, long timestamp, Throwable throwable) {
		activity.onMessagesError(timestamp, throwable);
	}

	static void access$4500(MessageActivity activity, View view) {
		activity.onBackClick(view);
	}

	static void access$4600(MessageActivity activity, BlogElem elem) {
		activity.prepareBlogMessage(elem);
	}

	static void access$4700(MessageActivity activity, RelationData data) {
		activity.onRelationLoaded(data);
	}

	static void access$4800(MessageActivity activity, Boolean success) {
		activity.onFriendAddResult(success);
	}

	static void access$4900(Object o) {
		ignoreResult(o);
	}

	static void access$5000(Throwable t) {
		logError(t);
	}

	static Tuples.Tuple2<List<MessageAdapter.MessageItem>, Boolean> access$5100(
			List<IMMessage> messages) {
		return buildPageResult(messages);
	}

	static Object access$5200(Long aLong) {
		return deleteFriendAddNotification(aLong);
	}

	static void access$5400(MessageActivity activity, View view) {
		activity.onActionMenuClick(view);
	}

	static void access$5500(MessageActivity activity, Boolean confirmed) {
		activity.onBlackListConfirmed(confirmed);
	}

	/**
	 * Forwards to confirmBlackList, and the next method likewise forwards to showReportOptions.
	 */
	final void lambda$initChat$8$MessageActivity() {
		confirmBlackList();
	}

	final void lambda$initChat$9$MessageActivity() {
		showReportOptions();
	}
}
