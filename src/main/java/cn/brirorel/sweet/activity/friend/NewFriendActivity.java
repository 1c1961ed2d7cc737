/*
 * Shows incoming friend requests and lets the user agree, send a request, open a profile or
 * search. onCreate sets up the title bar and RecyclerView, registers bus events and runs
 * updateReadCountAndLoadData. That method starts two Rx chains, one built on
 * MarkNotificationsReadOnSubscribe and one on LoadNotificationsOnSubscribe. The inner
 * FriendRequestAdapter owns the item list and gives each row one of three states: a disabled
 * have_add button, an agree action or an add_friend action. Every Rx chain here is bound to the
 * activity's lifetime through bindUntilDestroy.
 */
package cn.brirorel.sweet.activity.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.GlobalSearchActivity;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.database.dao.FriendNotificationDao;
import cn.brirorel.sweet.model.FriendNotification;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends SweetBaseActivity {
  private static final String TAG = "NewFriendActivity";
  @BindView(R.id.action_bar)
  ActionableTitleBar mActionBar;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  /**
   * Created in onCreate; every method that touches it assumes onCreate has already run.
   */
  FriendRequestAdapter adapter;

  /**
   * Starts the screen with no extras, since it loads everything itself.
   */
  public static void start(Context context) {
    final Intent intent = new Intent(context, NewFriendActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_friend);
    ButterKnife.bind(this);
    // RecyclerView lays out no rows until a layout manager is set, so this precedes setAdapter.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mActionBar.setActivityBackAction(this);
    mActionBar.setRightActiOnClickListener(NewFriendClickListener.create(this));
    mActionBar.setTitle(R.string.friend_title_new);
    mActionBar.setRightActionText(R.string.friend_title_add);

    adapter = new FriendRequestAdapter(this, this);

    adapter.registerAdapterDataObserver(new NewFriendAdapterObserver(this));
    mRecyclerView.setAdapter(adapter);

    // Events are registered before the first load, so any change posted after this point triggers
    // a reload.
    registerEvents();
    updateReadCountAndLoadData();
  }

  void onAddFriendClick(View view) {
    AddFriendActivity.start(this);
  }

  private void loadFriendRequests() {
    Observable.just(UserManager.getRunningComponent().getDaoComponent().friendNotificationDao())
        .map(NewFriendDaoMapper.create(this))
        .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(bindUntilDestroy())
        .subscribe(new ClearNewFriendSubscriber(this));
  }

  /**
   * Marks every stored notification read, then posts update_friend_notification with an empty
   * argument array. It always returns true, so a map step using it emits true.
   */
  Boolean handleFriendNotification(FriendNotificationDao dao) {
    dao.markAllRead();
    getCoreComponent().getEventBus().post("update_friend_notification", new Object[0]);
    return true;
  }

  private void loadFriendList() {
    // subscribeOn and observeOn both use io, so UpdateFriendNotificationSubscriber runs off the
    // main thread.
    Observable.create(new MarkNotificationsReadOnSubscribe(this)).compose(bindUntilDestroy())
        .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.io())
        .subscribe(new UpdateFriendNotificationSubscriber(this));
  }

  @OnClick(R.id.search)
  void onSearchClick(View view) {
    GlobalSearchActivity.start(this, view);
  }

  @Subscribe(tags = {"friend_notification", "update_friend_list", "contact", "add_black_user",
      "cancel_black_user", "friends"}, threadMode = ThreadMode.MAIN)
  void updateReadCountAndLoadData() {
    loadFriendList();
    loadNewFriends();
  }

  @Subscribe(tags = "user_info_update")
  void onUserInfoUpdate(UserInfo2 userInfo) {
    loadFriendList();
    loadNewFriends();
  }

  private void loadNewFriends() {
    // Results and errors are delivered on the main thread. Errors go to NewFriendErrorAction
    // rather than propagating.
    Observable.create(new LoadNotificationsOnSubscribe(this)).compose(bindUntilDestroy())
        .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
        .subscribe(NewFriendListAction.create(this), NewFriendErrorAction.getInstance());
  }

  /**
   * Replaces the whole list; a null argument clears it (see setData).
   */
  void setRequests(List<FriendRequestItem> requestItems) {
    adapter.setData(requestItems);
  }

  // Load failures are ignored on purpose.
  private static void ignoreLoadError(Throwable throwable) {
  }

  static void logError(Throwable throwable) {
    ignoreLoadError(throwable);
  }

  /**
   * Looks up the five row views once per inflated item_new_friend row.
   */
  static class RequestViewHolder extends RecyclerView.ViewHolder {

    ImageView avatarView;
    TextView contentView;
    TextView nameView;
    TextView registerStateView;
    TextView contactNameView;

    public RequestViewHolder(View itemView) {
      super(itemView);
      avatarView = (ImageView) itemView.findViewById(R.id.avatar_view);
      contentView = (TextView) itemView.findViewById(R.id.content_view);
      nameView = (TextView) itemView.findViewById(R.id.name_view);
      registerStateView = (TextView) itemView.findViewById(R.id.register_state_view);
      contactNameView = (TextView) itemView.findViewById(R.id.contact_name_view);
    }
  }

  /**
   * A notification row with a selected flag that toMessage returns. When the flag is true, a row
   * with an empty name skips the UserNameCache lookup.
   */
  public static class FriendRequestItem extends FriendNotification {

    private boolean selected;

    public boolean toMessage() {
      return selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }
  }

  /**
   * An inner class so it can reach the activity's bindUntilDestroy and its adapter field. Its
   * items list is changed only through setData and clearItems.
   */
  class FriendRequestAdapter extends RecyclerView.Adapter<RequestViewHolder> {

    private List<FriendRequestItem> items = new ArrayList<>();
    private Context context;
    private Activity activity;

    public FriendRequestAdapter(@NonNull Context context, @NonNull Activity activity) {
      this.context = context;
      this.activity = activity;
    }

    /**
     * Empties the list and notifies a full change; isEmpty returns true afterwards.
     */
    public void clearItems() {
      items.clear();
      notifyDataSetChanged();
    }

    public boolean isEmpty() {
      return items.isEmpty();
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createRequestViewHolder(parent, viewType);
    }

    public RequestViewHolder createRequestViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater layoutInflater = LayoutInflater.from(context);
      View inflate = layoutInflater.inflate(R.layout.item_new_friend, parent, false);
      return new RequestViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
      bindRequestViewHolder(holder, position);
    }

    public void bindRequestViewHolder(RequestViewHolder holder, int position) {
      // The same adapter position is used to fetch the item and is captured for the add_friend
      // listener.
      int adapterPosition = holder.getAdapterPosition();
      final FriendRequestItem notification = getItem(adapterPosition);
      Avatar.load(activity, notification.getUserId(), holder.avatarView);

      // With a name, the remark appears in parentheses; for example, the remark Tom shows as
      // (Tom). Without a name, the raw remark goes into contactNameView and the name line starts
      // empty.
      final String userName = notification.getName();
      final String remark = notification.getContactName();
      if (!StringUtils2.isEmpty(userName)) {
        if (StringUtils2.isEmpty(remark)) {
          holder.contactNameView.setText("");
        } else {
          holder.contactNameView.setText("(".concat(remark.concat(")")));
        }
        holder.nameView.setText(userName);
      } else {
        holder.contactNameView.setText(remark);
        holder.nameView.setText("");
        final boolean message = notification.toMessage();
        if (!message) {
          // NewFriendTextBinder receives the name view, the item and the holder, and fills the
          // name once UserNameCache loads it.
          UserNameCache.loadName(notification.getUserId(),
              new NewFriendTextBinder(this, holder.nameView, notification, holder, remark), "");
        }
      }

      // When isFriend() is true the button shows have_add and is disabled, and the remark moves
      // into the content line through msg_contact.
      boolean firstDeepLink = notification.isFriend();
      // Resets the enabled state and the listener first, because a recycled holder keeps those
      // from the row it showed before.
      holder.registerStateView.setEnabled(true);
      holder.registerStateView.setOnClickListener(null);

      if (firstDeepLink) {
        holder.registerStateView.setEnabled(false);

        holder.registerStateView.setText(R.string.have_add);
        holder.contentView.setText("");
        holder.contactNameView.setText("");
        if (!StringUtils2.isEmpty(remark)) {
          holder.contentView.setText(ResourceUtils.getString(R.string.msg_contact, remark));
        }
      } else {
        // Only getAddType() == 1 gets the agree action; every other value gets add_friend.
        if (notification.getAddType() == 1) {
          if (StringUtils2.isEmpty(remark)) {
            holder.contactNameView.setText("");
          } else {
            holder.contactNameView.setText("(".concat(remark.concat(")")));
          }
          // For agree rows, the content line shows getCreateType.
          String notificationType = notification.getCreateType();
          holder.contentView.setText(notificationType);
          holder.registerStateView.setText(R.string.agree);
          // The agree listener gets the holder, while the add_friend listener below gets the
          // captured position instead.
          holder.registerStateView.setOnClickListener(NewFriendBindClickListener.create(this, notification, holder));
        } else {
          holder.contentView.setText("");
          holder.contactNameView.setText("");
          if (!StringUtils2.isEmpty(remark)) {
            holder.contentView.setText(ResourceUtils.getString(R.string.msg_contact, remark));
          }
          holder.registerStateView.setText(R.string.add_friend);
          holder.registerStateView.setOnClickListener(NewFriendIndexedClickListener.create(this, notification, adapterPosition));
        }
      }

      // Set in every branch, so tapping any row reaches NewFriendPairClickListener.
      holder.itemView.setOnClickListener(NewFriendPairClickListener.create(this, notification));
    }

    /**
     * When isBlackUser() is true only the cancel-black toast is shown and no request is sent.
     */
    void acceptRequest(final FriendRequestItem notification, final RequestViewHolder holder, View v) {

      boolean dataBoolean = notification.isBlackUser();

      if (dataBoolean) {
        ToastUtil.showShort(R.string.msg_contact_cancel_black);
      } else {
        // The request runs on io and FriendAddSubscriber receives the result on the main thread.
        // The chain stops when the activity is destroyed.
        FriendUtils.requestAddFriend(notification.getUserId(), NewFriendActivity.this)
            .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(NewFriendActivity.this.bindUntilDestroy())
            .subscribe(new FriendAddSubscriber(this, notification, holder));
      }
    }

    /**
     * When isBlackUser() is true only the cancel-black toast is shown; otherwise the verify dialog
     * opens with a callback holding this position.
     */
    void sendFriendRequest(final FriendRequestItem notification, final int position, View v) {

      boolean dataBoolean = notification.isBlackUser();

      if (dataBoolean) {
        ToastUtil.showShort(R.string.msg_contact_cancel_black);
      } else {
        // The dialog callback holds the item and the row position, so the accept path can find the
        // row to redraw.
        FriendUtils.showVerifyFriendDialog(notification.getUserId(), NewFriendActivity.this,
            NewFriendIndexAction.create(this, notification, position));
      }
    }

    /**
     * Marks the item as a friend and redraws only that row, which then rebinds into the disabled
     * have_add state.
     */
    void onRequestAccepted(FriendRequestItem notification, int position,
                                   int selectedIndex) {
      notification.setFriend(true);
      NewFriendActivity.this.adapter.notifyItemChanged(position);
    }

    /**
     * Opens the user's friend space by user id.
     */
    void openProfile(FriendRequestItem notification, View v) {
      FriendUtils.showFriendSpace(NewFriendActivity.this, notification.getUserId());
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not affect the rows. For example, 3 items followed by setData(null) gives a count of 0, and
     * a full data change is notified.
     */
    public void setData(@Nullable List<FriendRequestItem> items) {
      this.items.clear();
      if (items != null) {
        this.items.addAll(items);
      }
      notifyDataSetChanged();
    }

    /**
     * Performs no bounds check; a position outside 0 to size-1 throws from ArrayList.get.
     */
    public FriendRequestItem getItem(int position) {
      return this.items.get(position);
    }
  }
}
