/*
 * Lists the phone contacts with their name, avatar and number, under sticky headers that separate
 * users with an account from the rest. Loading runs in AddFriendListContactsOnSubscribe on the io
 * thread, and updateAdapter replaces the adapter's contents with a given list. The list loads once
 * in onCreate and reloads on each contact sync update and on each change to the friend list or
 * contacts; loadMemberInContact cancels any load still running first. Tapping a registered contact
 * opens their space, and its add button goes through the verify-friend dialog unless the user is
 * black-listed.
 */
package cn.brirorel.sweet.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.GlobalSearchActivity;
import cn.brirorel.sweet.common.event.SyncState;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.model.Contact;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.adapter.SimpleListAdapter;
import cn.brirorel.sweet.view.adapter.ViewHolderHelper;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.IconButton;
import cn.brirorel.sweet.widget.stickylistheaders.StickyHeaderProvider;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

import rx.Subscription;

import java.util.List;

/**
 * The phone contacts matched with users, each registered one with an add button. The list follows the contact
 * sync as it goes.
 */
public class AddFriendListActivity extends SweetBaseActivity
{
    ActionableTitleBar mTitleBar;
    IconButton mSearchView;
    StickyListHeadersListView mListView;
    Button mContinueBtn;

    ContactAdapter adapter;
    /**
     * The load currently running, kept so that a newer load can cancel it.
     */
    private Subscription subscription;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, AddFriendListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_list);

        ButterKnife.bind(this);

        mTitleBar.setActivityBackAction(this);
        mTitleBar.setTitle(R.string.friend_title_contacts);

        adapter = new ContactAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(AddFriendListItemClickListener.create(this));

        registerEvents();
        loadMemberInContact();
    }

    void onClick(View view)
    {
        GlobalSearchActivity.start(this, view);
    }

    void onContinueClick()
    {
        finish();
    }

    /**
     * A registered contact opens the user's space.
     */
    void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Contact contact = (Contact) parent.getItemAtPosition(position);
        // Contacts without a user id are not users yet, so tapping them does nothing.
        if (contact != null && contact.hasUserId())
        {
            FriendUtils.showFriendSpace(this, contact.getUserId());
        }
    }

    /**
     * Only the latest load is kept.
     */
    void loadMemberInContact()
    {
        if (subscription != null)
        {
            // Cancelling the earlier load keeps a slower, older result from replacing a newer one.
            subscription.unsubscribe();
        }
        subscription = rx.Observable.create(new AddFriendListContactsOnSubscribe(this))
              .compose(bindToLifecycle())
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .subscribe(AddFriendListLoadConsumer.create(this), AddFriendListErrorConsumer.getInstance());
    }

    void loadOnContactSyncUpdate(SyncState state)
    {
        // The state itself is not read; any sync step reloads the whole list.
        loadMemberInContact();
    }

    void updateAdapter(List<Contact> contacts)
    {
        // Replaces the whole list rather than merging, so the adapter shows exactly the last load.
        adapter.replaceAll(contacts);
    }

    static void handleLoadError(Throwable throwable)
    {
    }

    /**
     * Registered contacts first, each with an add button unless already a friend.
     */
    static class ContactAdapter extends SimpleListAdapter<Contact> implements StickyHeaderProvider
    {
        /**
         * Header ids: registered contacts share header 1 and unregistered ones header 2.
         */
        private static final long TYPE_REGISTERED = 1L;
        private static final long TYPE_UNREGISTERED = 2L;

        final AddFriendListActivity activity;

        ContactAdapter(AddFriendListActivity activity)
        {
            super(activity, R.layout.item_contact);
            this.activity = activity;
        }

        @Override
        protected void bindView(ViewHolderHelper holder, int position, Contact contact)
        {
            holder.setText2(R.id.name_view, contact.getName());
            Avatar.load(activity, contact.getUserId(), (ImageView) holder.getView(R.id.avatar_view));
            holder.setText2(R.id.phone_number_view, contact.getPhoneNumber());

            TextView addView = holder.getView(R.id.register_state_view);
            // Only contacts with a user id can be added, so the others get no button at all.
            addView.setVisibility(contact.hasUserId() ? View.VISIBLE : View.GONE);
            if (contact.isFriend())
            {
                addView.setText(R.string.have_add);
                addView.setEnabled(false);
                // Rows are recycled, so a listener left from an earlier non-friend contact must be
                // cleared here.
                addView.setOnClickListener(null);
            }
            else
            {
                addView.setText(R.string.add_friend);
                addView.setEnabled(true);
                // A new listener on each bind ties the button to this row's contact.
                addView.setOnClickListener(AddFriendItemClickListener.create(this, contact));
            }
        }

        /**
         * A black-listed user only gets a toast; others get the verify dialog, and a contact added at once shows
         * as a friend.
         */
        void onAddClick(Contact contact, View view)
        {
            if (contact.isBlackUser())
            {
                ToastUtil.showShort(R.string.msg_contact_cancel_black);
            }
            else
            {
                FriendUtils.showVerifyFriendDialog(contact.getUserId(), activity,
                      new AddFriendSelectionCallbackImpl(this, contact));
            }
        }

        @Override
        public View getHeaderView(int position, View view, ViewGroup parent)
        {
            if (view == null)
            {
                // Inflated only when no header view is offered for reuse; attachToRoot is false
                // because the list attaches the view itself.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            }
            TextView titleView = (TextView) view.findViewById(R.id.head_view);
            titleView.setText(getHeaderId(position) == TYPE_REGISTERED ? R.string.have_register : R.string.no_register);
            return view;
        }

        @Override
        public long getHeaderId(int position)
        {
            // The list shows a header wherever this id changes between neighbouring rows. For
            // example, rows with, with and without a user id give ids 1, 1 and 2, which means two
            // headers.
            return getItem(position).hasUserId() ? TYPE_REGISTERED : TYPE_UNREGISTERED;
        }
    }
}
