/*
 * Shows the user's contacts in a sticky-header list and reloads them when the event bus reports a
 * change. onCreate binds views, sets up the title bar and adapter, and runs a first loadContact
 * before it registers with the bus; onDestroy unregisters. Each load runs ContactListOnSubscribe
 * on the io scheduler and passes the result on the main thread to ContactListLoadConsumer and
 * ContactListErrorConsumer, each built from this activity. Tapping a contact's invite button
 * either warns about a blocked user or opens the friend-verification dialog.
 */
package cn.brirorel.sweet.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.GlobalSearchActivity;
import cn.brirorel.sweet.common.event.SyncState;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.model.Contact;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.adapter.ContactAdapter;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

import rx.Subscription;

import java.util.List;

public class ContactListActivity extends SweetBaseActivity implements ContactAdapter.ContactActionListener
{
    public final String tag = ContactListActivity.class.getSimpleName();

    public static void start(Context context)
    {
        Intent intent = new Intent(context, ContactListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.stick_list_view)
    StickyListHeadersListView mStickListView;
    @BindView(R.id.action_bar)
    ActionableTitleBar mTitleBar;
    @BindView(R.id.empty_view)
    View mEmptyView;

    @OnClick(R.id.search_view)
    void onSearchClick(View view)
    {
        GlobalSearchActivity.start(this, view);
    }
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);

        // Must run right after setContentView so the @BindView fields are set before the title bar
        // calls and initList use them.
        ButterKnife.bind(this);

        // 设置导航栏
        mTitleBar.setActivityBackAction(this);
        // 设置右侧按钮
        mTitleBar.setRightActiOnClickListener(ContactListClickListener.create(this));
        mTitleBar.setTitle(R.string.friend_title_contacts);
        mTitleBar.setRightActionText(R.string.friend_title_add);

        // 初始化列表, 加载联系人
        initList();
        // initList has to come first, since setContacts writes into adapter.
        loadContact();

        // Registering after the first load means bus events trigger reloads only from here on; the
        // matching unregister is in onDestroy.
        SweetApplication.getAppComponent().getEventBus().register(this);
    }

    void openAddFriend(View view)
    {
        AddFriendActivity.start(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SweetApplication.getAppComponent().getEventBus().unregister(this);
    }

    @Subscribe(tags = "user_info_update")
    void onUserInfoUpdate(UserInfo2 userInfo)
    {
        loadContact();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void loadOnContactSyncUpdate(SyncState event)
    {
        loadContact();
    }

    /**
     * Runs for any of five list-changing tags, and is also called by the user-info and sync
     * handlers above.
     */
    @Subscribe(tags = {"update_friend_list", "contact", "friends", "cancel_black_user", "add_black_user"})
    void loadContact()
    {
        // 释放上一个订阅
        if (subscription != null)
        {
            // Cancels any load still in flight so an older, slower query cannot overwrite the
            // result of a newer one.
            subscription.unsubscribe();
        }

        // The query runs on the io scheduler, and results and errors come back on the main thread,
        // where the adapter is changed.
        subscription = rx.Observable.create(new ContactListOnSubscribe(this))
              .compose(bindToLifecycle())
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .subscribe(ContactListLoadConsumer.create(this),
                    ContactListErrorConsumer.create(this));
    }

    void setContacts(List contacts)
    {
        adapter.setData(contacts);
    }

    void handleError(Throwable throwable)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    ContactAdapter adapter;

    private void initList()
    {
        adapter = new ContactAdapter(this);
        mStickListView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.registerDataSetObserver(new ContactListEmptyObserver(this));
        adapter.setListener(this);
    }

    @Override
    public void onContactClick(View view, int position, Contact contact)
    {

    }

    @Override
    public void onInviteClick(Contact contact)
    {
        // A blocked contact only gets a toast; the verify dialog opens for every other contact,
        // keyed by the contact's user id.
        if (contact.isBlackUser())
        {
            ToastUtil.showShort(R.string.msg_contact_cancel_black);
        }
        else
        {
            openUserProfile(contact);
        }
    }

    private void openUserProfile(Contact contact)
    {
        FriendUtils.showVerifyFriendDialog(contact.getUserId(), this, null);
    }
}
