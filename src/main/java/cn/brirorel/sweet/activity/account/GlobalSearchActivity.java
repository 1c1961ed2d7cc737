/*
 * Runs a friend search screen. search() stores the keyword, cancels any earlier query and builds
 * an Rx chain that works off the main thread and delivers on it, while updateResults puts a result
 * list into the sticky-header adapter. Friend-list events and a CLEAR message rerun the last
 * keyword, so shown results follow data changes. Adapter clicks come back through the listener
 * interface and open either a conversation or the friend's space page. FriendSearchInfo holds one
 * friend's searchable fields, decides which field matched the query, and builds the colored text
 * for it.
 */
package cn.brirorel.sweet.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.MessageItem;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.adapter.GlobalSearchAdapter;
import cn.brirorel.sweet.widget.SearchView;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

import rx.Observable;
import rx.Subscription;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlobalSearchActivity extends SweetBaseActivity implements GlobalSearchAdapter.OnSearchItemClickListener {

	private static final String TAG = "GlobalSearchActivity";

	@BindView(R.id.search_view)
	SearchView mSearchView;

	@BindView(R.id.list_view)
	StickyListHeadersListView mListView;

	@BindView(R.id.cancel)
	TextView          mCancel;
	@BindView(R.id.tip_view)
	LinearLayout      mTipView;
	GlobalSearchAdapter mAdapter;

	private Subscription     mSearchSubscription;
	private String mKeyword;

	/**
	 * Opens the screen with a scene transition that animates transitionView under the shared name
	 * "Searcher".
	 */
	public static void start(Activity activity, View transitionView) {
		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
		                                                                                   transitionView,
		                                                                                   "Searcher");
		Intent intent = new Intent(activity, GlobalSearchActivity.class);
		activity.startActivity(intent, options.toBundle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grobal_search);
		ButterKnife.bind(this);
		initViews();

		// Events are registered only after initViews has created and attached mAdapter.
		registerEvents();
	}

	@OnClick(R.id.cancel)
	public void onClick() {
		onBackPressed();
	}

	/**
	 * Reruns the last keyword so the list reflects changed friend data; if no search has run yet,
	 * mKeyword is still null and null is passed on.
	 */
	@cn.event.bus.annotation.Subscribe(tags = {"update_friend_list", "friends"}, threadMode = cn.event.bus.ThreadMode.MAIN)
	void onChanged() {
		search(mKeyword);
	}

	@cn.event.bus.annotation.Subscribe(threadMode = cn.event.bus.ThreadMode.MAIN)
	void onMessageEvent(MessageEvent event) {
		// Only CLEAR triggers a rerun; every other MessageEvent value is ignored here.
		if (event == MessageEvent.CLEAR) {
			search(mKeyword);
		}
	}

	/**
	 * mKeyword is saved first so later event-driven reruns repeat this query, and the previous
	 * subscription is cancelled so an older, slower query cannot deliver after a newer one.
	 */
	void search(String keyword) {
		mKeyword = keyword;

		if (mSearchSubscription != null) {
			mSearchSubscription.unsubscribe();
		}

		// The source is built from this activity and the keyword, passes through two map steps, is
		// bound to the activity's lifetime by bindUntilDestroy, runs on the background scheduler
		// and delivers on the main thread.
		mSearchSubscription =
				Observable.create(new SearchResultsObservable(this, keyword))
				  .map(SearchQueryFunction.create(keyword))
				  .map(SearchListFunction.getInstance())
				  .compose(bindUntilDestroy())
				  .subscribeOn(RxSchedulers.background())
				  .observeOn(RxSchedulers.mainThread())
				  .subscribe(SearchResultConsumer.create(this),
				     SearchErrorConsumer.getInstance());
	}


	/**
	 * Appends the friend DAO's matches for keyword to the given list and returns that same list,
	 * so the caller's list is changed in place and nothing is deduplicated.
	 */
	static List appendResults(String keyword, List items) {
		items.addAll(UserManager.getRunningComponent().getDatabase().getFriendDao().search(keyword));
		return items;
	}

	static List identity(List t) {
		return t;
	}

	/**
	 * Swallows the error, leaving the current list unchanged.
	 */
	static void ignoreError(Throwable t) {

	}

	/**
	 * Replaces the adapter's items wholesale with the given list.
	 */
	void updateResults(List contacts) {
		mAdapter.setItems(contacts);
	}

	/**
	 * Wires search view to SearchViewListener, then creates the adapter, attaches it to the list
	 * and registers this activity as its click listener, so taps reach onChatClick and
	 * onSearchResultClick.
	 */
	private void initViews() {
		mSearchView.setOnQueryChangeListener(new SearchViewListener(this));

		mAdapter = new GlobalSearchAdapter(this);
		mListView.setAdapter(mAdapter);

		mAdapter.setListener(this);
	}


	@Override
	public void onChatClick(View v, MessageItem item) {
		MessageActivity.launch(this, item.getUserId(), item.getUserName());
	}

	@Override
	public void onSearchResultClick(View v, FriendSearchInfo info) {
		SpaceActivity.start(this, info.getUserId());
	}

	/**
	 * Holds one friend's fields and the query constraint; matching is literal and case-sensitive
	 * because the constraint is escaped and compiled without flags.
	 */
	public static final class FriendSearchInfo {
		public static final int MATCH_NAME    = 1; // 匹配了用户名
		public static final int MATCH_PHONE   = 2; // 匹配了手机号
		public static final int MATCH_ACCOUNT = 3; // 匹配了自定义账号
		public static final int MATCH_NONE    = 4; // 失败

		private int    userId;
		private String showName;       //显示用的, 使用这个进行高亮
		private String constraint;     // 查询用的
		private String customAccount;  // 匹配用的
		private String phoneNumber; // 匹配用的

		/**
		 * Only stored and printed by toString; matching uses constraint, not this field.
		 */
		private String searchedKey;

		/**
		 * Checks name, then custom account, then phone, and the first hit wins. Example:
		 * constraint "138", name "Tom", account null, phone "13800000000": the name fails, the
		 * null account becomes "" and fails, the phone matches, so MATCH_PHONE (2) is returned.
		 */
		public int getMatchType() {
			if (compileMatcher(getShowName()).find())
				return MATCH_NAME;
			else if (compileMatcher(getCustomAccount()).find())
				return MATCH_ACCOUNT;
			else if (compileMatcher(getPhoneNumber()).find())
				return MATCH_PHONE;
			else
				return MATCH_NONE;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getSearchedKey() {
			return searchedKey;
		}

		public void setSearchedKey(String searchedKey) {
			this.searchedKey = searchedKey;
		}

		// 转义正则特殊字符后按字面匹配
		private Matcher compileMatcher(String value) {
			// Backslash is escaped first so the backslashes added by the later replaces are not
			// doubled again; for example "a.b" becomes "a\.b". constraint must be non-null here,
			// and a new Pattern is compiled on every call.
			String pattern = constraint
					                 .replace("\\", "\\\\")
					                 .replace("*", "\\*")
					                 .replace("+", "\\+")
					                 .replace("$", "\\$")
					                 .replace("^", "\\^")
					                 .replace("|", "\\|")
					                 .replace("?", "\\?")
					                 .replace("(", "\\(")
					                 .replace(")", "\\)")
					                 .replace("{", "\\{")
					                 .replace("}", "\\}")
					                 .replace("[", "\\[")
					                 .replace("]", "\\]")
					                 .replace(".", "\\.");
			// A null field is matched as empty text, so a missing account or phone simply fails to
			// match.
			return Pattern.compile(pattern).matcher(value == null ? "" : value);
		}

		/**
		 * The returned text is the field that matched: the show name when it contains the
		 * constraint, otherwise the phone number or custom account chosen by getMatchType, with
		 * the match colored; the plain show name comes back when nothing matches.
		 */
		public CharSequence highlight() {
			String showName = getShowName();
			Matcher matcher = compileMatcher(showName);
			if (matcher.find()) {
				return applyHighlight(matcher, showName);
			} else {
				int type = getMatchType();
				String content = "";
				if (type == MATCH_PHONE) {
					content = getPhoneNumber();
					matcher = compileMatcher(content);
				} else if (type == MATCH_ACCOUNT) {
					content = getCustomAccount();
					matcher = compileMatcher(customAccount);
				}

				// For MATCH_NONE the matcher is still the show-name one that already failed, so
				// this find fails again and the plain name is returned.
				if (matcher.find()) {
					return applyHighlight(matcher, content);
				} else        // should not happen
					return getShowName();
			}
		}

		@NonNull
		private SpannableStringBuilder applyHighlight(Matcher matcher, String content) {
			int start = matcher.start();
			SpannableStringBuilder builder = new SpannableStringBuilder(content);
			builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorPrimary)),
			                start, matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			return builder;
		}

		public String getShowName() {
			return showName;
		}

		public void setShowName(String showName) {
			this.showName = showName;
		}

		public String getConstraint() {
			return constraint;
		}

		public void setConstraint(String constraint) {
			this.constraint = constraint;
		}

		public String getCustomAccount() {
			return customAccount;
		}

		public void setCustomAccount(String customAccount) {
			this.customAccount = customAccount;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		@Override
		public String toString() {
			return "FriendSearchInfo{" +
			       "userId=" + userId +
			       ", searchedKey='" + searchedKey + '\'' +
			       ", showName='" + showName + '\'' +
			       ", constraint='" + constraint + '\'' +
			       ", customAccount='" + customAccount + '\'' +
			       ", phoneNumber='" + phoneNumber + '\'' +
			       '}';
		}
	}
}
