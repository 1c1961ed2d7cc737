/*
 * Searches for users and starts a friend request from a result. A submitted query is validated and
 * sent through FriendUtils.searchFriends. When the screen is started with a NewFriendInfo extra,
 * that user is looked up by friend id instead. Results reach a ContextBaseAdapter through consumer
 * classes. When friend-list or blacklist events arrive, onFriendAdded copies the shown results,
 * passes them through SearchFriendMapper on the io scheduler and shows them again. Every Rx chain
 * is bound to the activity's lifetime.
 */
package cn.brirorel.sweet.activity.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.dao.query.WhereCondition;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.database.dao.FriendsDao;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.NewFriendInfo;
import cn.brirorel.sweet.model.SearchFriendInfo;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.adapter.ContextBaseAdapter;
import cn.brirorel.sweet.widget.SearchView;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends SweetBaseActivity implements SearchView.OnQueryTextListener {

  private static final String TAG = "SearchFriendActivity";
  /**
   * Set to true once a query passes validation and a search request starts.
   */
  boolean searching;
  ContextBaseAdapter<SearchFriendInfo> adapter;

  @BindView(R.id.cancel_view)
  TextView mCancelView;
  @BindView(R.id.empty_view)
  View mEmptyView;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.search_view)
  SearchView mSearchView;

  /**
   * Animates from searchIcon as a shared element named Searcher. It puts no extras, so onCreate
   * looks up nothing until a query is submitted.
   */
  public static void start(Activity activity, View searchIcon) {
    final ActivityOptionsCompat compat = ActivityOptionsCompat
        .makeSceneTransitionAnimation(activity, searchIcon, "Searcher");
    final Intent intent = new Intent(activity, SearchFriendActivity.class);
    activity.startActivity(intent, compat.toBundle());
  }

  /**
   * Stores info under KEY_FRIEND_INFO, and onCreate reads it back to look up that user.
   */
  public static void start(Context context, NewFriendInfo info) {
    final Intent intent = new Intent(context, SearchFriendActivity.class);
    intent.putExtra("KEY_FRIEND_INFO", info);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_friend);
    ButterKnife.bind(this);
    mSearchView.setOnQueryChangeListener(this);
    adapter = new SearchFriendAdapter(this, this, R.layout.item_search_friend);
    adapter.registerAdapterDataObserver(new SearchEmptyViewObserver(this));

    mRecyclerView.setAdapter(adapter);
    // Null when the screen was started through the icon overload.
    final NewFriendInfo searchFriendInfo = getIntent().getParcelableExtra("KEY_FRIEND_INFO");
    if (searchFriendInfo != null) {
      loadUserInfo(searchFriendInfo);
    }
    registerEvents();
  }

  @OnClick(R.id.cancel_view)
  void onCancelClick() {
    onBackPressed();
  }

  @Subscribe(tags = {"user_info_update", "update_friend_list", "add_black_user", "cancel_black_user"},
      threadMode = ThreadMode.MAIN)
  void onFriendAdded() {
    // Copies the list first, so the work on io does not share the adapter's own list with the main
    // thread.
    final List<SearchFriendInfo> items = adapter.getItems();
    Observable<ArrayList<SearchFriendInfo>> search =
        Observable.just((Object) new ArrayList<>(items))
        .map(SearchFriendMapper.getInstance()).compose(bindUntilDestroy()).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread());

    search.subscribe(SearchFriendsConsumer.create(this), SearchErrorConsumer.getInstance());
  }

  /**
   * For each result, queries FriendsDao for a row with the same userId and asks blackUserDao
   * whether that user is blocked. The friend flag is set only when such a row exists. It changes
   * the list in place and returns it. greenDAO's unique() throws if more than one row matches.
   */
  static ArrayList markFriendStatus(ArrayList results) {
    final DaoComponent component = UserManager.getRunningComponent().getDaoComponent();
    FriendsDao dao = component.friendsDao();
    List<SearchFriendInfo> infos = results;
    int i = 0, size = infos.size();
    for (; i < size; i++) {
      SearchFriendInfo info = (SearchFriendInfo) infos.get(i);
      int succsed = info.getUserId();
      FriendInfo ii = (FriendInfo) dao.queryBuilder().where(FriendsDao.Properties.userId.eq(Integer.valueOf(succsed)), new WhereCondition[0])
          .unique();
      boolean black = component.blackUserDao().isBlack(succsed);
      info.setBlackUser(black);
      if (ii != null) {
        info.setFriend(true);
      } else {
        info.setFriend(false);
      }
    }

    return results;
  }

  /**
   * Replaces the adapter contents with the re-marked list.
   */
  void showResults(ArrayList<SearchFriendInfo> results) {
    adapter.setAll(results);
  }

  // Errors while refreshing the friend state are ignored.
  static void logError(Throwable t) {
  }

  /**
   * A blocked user only gets the toast; anyone else gets the verify dialog with no callback.
   */
  void onResultClick(SearchFriendInfo contact) {
    if (contact.isBlackUser()) {
      ToastUtil.showShort(R.string.msg_contact_cancel_black);
    } else {
      FriendUtils.showVerifyFriendDialog(contact.getUserId(), this, null);
    }
  }

  @OnClick(R.id.cancel_view)
  public void onClick() {
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    search(query);
    return false;
  }

  @Override
  public void onQueryTextChange(String newText) {

  }

  private void loadUserInfo(@Nullable NewFriendInfo info) {
    // Looks the user up only when friendId is positive; a null info or a friendId of 0 or below
    // does nothing.
    if (info != null && info.getFriendId() > 0) {
      FriendUtils.searchFriendByUserId(info.getFriendId())
          .subscribeOn(RxSchedulers.io())
          .observeOn(RxSchedulers.mainThread())
          .compose(bindUntilDestroy())
          .subscribe(SearchResultConsumer.create(this), SearchFailureConsumer.create(this));
    }
  }

  /**
   * Runs the base class's request-error handling and empties the list, so results from before the
   * failure are not left on screen.
   */
  void onSearchError(Throwable throwable) {
    handleRequestError();
    adapter.clear();
  }

  /**
   * Blank input is ignored without a message. Input that hasDefaultMatch accepts is sent with
   * byName false. Non-matching input longer than two characters is searched by name, and anything
   * else gets the input-error toast. For example, a non-matching ab shows the toast, while abc
   * starts a name search.
   */
  private void search(String val) {
    boolean byName = false;
    if (!StringUtils2.isBlank(val)) {
      if (StringUtils2.isBlank(val)) {
        ToastUtil.showShort(R.string.msg_error_input_error);
      } else {
        final boolean found = StringUtils.hasDefaultMatch(val);
        // Inputs that do not match are searched by name when longer than two characters.
        if (!found && val.length() > 2) {
          byName = true;
        }

        if (!found && !byName) {
          ToastUtil.showShort(R.string.msg_error_input_error);
        } else {
          searching = true;

          FriendUtils.searchFriends(val, byName)
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .compose(bindUntilDestroy())
              .subscribe(SearchListConsumer.create(this), SearchThrowableConsumer.create(this));
        }
      }
    }
  }

  /**
   * Empties the list without calling handleRequestError.
   */
  void onLoadError(Throwable throwable) {
    adapter.clear();
  }

  /**
   * A null list becomes an empty one, so the adapter is cleared rather than handed null.
   */
  void showSearchResults(@Nullable List<SearchFriendInfo> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    adapter.setAll(list);
  }

  void onListLoaded(@Nullable List<SearchFriendInfo> list) {
    showSearchResults(list);
  }
}
