/*
 * Screen listing blocked users. On create it shows what the local blocked-user table holds, asks
 * UserManager2 to refresh that list, and reloads from the table whenever a cancel, add or update
 * event arrives on the bus. Removing a user goes through a confirmation dialog and then
 * UserManager2.checkBlackUser, and an error in that step shows the network error. An observer
 * added to the adapter is given the activity and follows its data changes.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserManager2;
import cn.brirorel.sweet.model.BlackUserInfo;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.view.adapter.ContextBaseAdapter;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import java.util.List;

public class BlackListActivity extends SweetBaseActivity {
  public static final String TAG = "BlackListActivity";

  @BindView(R.id.title_bar)
  ActionableTitleBar     mTitleBar;
  @BindView(R.id.black_list_view)
  RecyclerView mBlackListView;
  @BindView(R.id.empty_view)
  View mEmptyView;

  ContextBaseAdapter<BlackUserInfo> adapter;

  public static void start(Context context) {
    Intent intent = new Intent(context, BlackListActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerEvents();
    setContentView(R.layout.activity_black_list);
    ButterKnife.bind(this);
    mTitleBar.setActivityBackAction(this);
    mTitleBar.setTitle(R.string.title_black_list);
    adapter = new BlackListAdapter(this, this, R.layout.item_my_friend);
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mBlackListView.setLayoutManager(manager);
    mBlackListView.setAdapter(adapter);
    adapter.addDataObserver(new EmptyViewObserver(this));
    // Shows the stored table right away instead of waiting for refreshBlackUsers to finish.
    loadBlackListFromDb();
    UserManager2.refreshBlackUsers();
  }

  @cn.event.bus.annotation.Subscribe(tags = {"cancel_black_user", "add_black_user", "update_black_user"}, threadMode = cn.event.bus.ThreadMode.MAIN)
  void loadBlackListFromDb() {
    // Each call reads the full table through BlackListEventConsumer on io, delivers it on ui to
    // BlackListSubscriber, and stops once the activity is destroyed.
    rx.Observable.create(BlackListEventConsumer.getInstance())
        .compose(this.bindUntilDestroy())
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.ui())
        .subscribe(BlackListSubscriber.create(this), ErrorConsumer.get());
  }


  /**
   * Emits the whole table once and ends, but does nothing when subscriber.isUnsubscribed() is already true.
   */
  static void updateLoadState(rx.Subscriber subscriber) {
    if (!subscriber.isUnsubscribed()) {
      subscriber.onStart();
      subscriber.onNext(UserManager.getRunningComponent().getDaoSession().getBlackUserInfoDao().loadAll());
      subscriber.onCompleted();
    }
  }

  private void showBlackList(List<BlackUserInfo> userInfoList) {
    onBlackListLoaded(userInfoList);
  }

  static void ignoreLoadError(Throwable error) {

  }

  final void showRemoveConfirm(final int userId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.operation);
    // The userId is captured by the positive-button listener, so the dialog needs no other state.
    builder.setPositiveButton(R.string.msg_cancel_black, ConfirmClickListener.create(this, userId));
    builder.setNegativeButton(R.string.cancel, null);
    builder.show();
  }

  /**
   * The dialog and button arguments are not used; only the captured userId matters.
   */
  final void onRemoveConfirmed(int userId, DialogInterface dialog, int which) {
    removeBlackUser(userId);
  }

  private void removeBlackUser(int userId) {
    UserManager2.checkBlackUser(userId)
        .map(BooleanFunction.get())
        .compose(bindUntilDestroy())
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.ui())
        .subscribe(BlackListRefreshConsumer.create(this), ActivityErrorConsumer.create(this));
  }

  static List<BlackUserInfo> toBlackList(Boolean success) {
    // true reloads every blocked user from the table; false yields null, which onBlackListLoaded
    // turns into an emptied adapter.
    return success ? UserManager.getRunningComponent().getDaoSession().getBlackUserInfoDao().loadAll() : null;
  }

  private void onBlackListLoaded(List<BlackUserInfo> blackList) {
    // A null list clears the adapter instead of passing null to setItems.
    if (blackList != null) {
      adapter.setItems(blackList);
    } else {
      adapter.clear();
    }
  }

  private void onRemoveError(Throwable ignored) {
    // Any error while removing shows the generic network error and leaves the list as it was.
    this.showNetworkError();
  }

  /**
   * Static bridges that let helper classes in this package reach the private methods.
   */
  static void showBlackList(BlackListActivity activity, List<BlackUserInfo> userInfoList) {
    activity.showBlackList(userInfoList);
  }

  static void onBlackListLoaded(BlackListActivity activity, List<BlackUserInfo> blackList) {
    activity.onBlackListLoaded(blackList);
  }

  static void onRemoveError(BlackListActivity activity, Throwable error) {
    activity.onRemoveError(error);
  }
}
