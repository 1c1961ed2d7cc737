/*
 * Binds contacts into rows that show a name, an avatar, a phone number and an action label. The
 * rows are grouped under two sticky headers: registered (user id above zero) and unregistered. The
 * label sends an SMS invite by default. Friends get a disabled already-added label, and contacts
 * with a user id who aren't friends get an add-friend action that goes to the listener. Row clicks
 * and add-friend clicks reach the optional ContactActionListener and are dropped when none is set,
 * while invites send the SMS directly.
 */
package cn.brirorel.sweet.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.Contact;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.SmsSender;
import cn.brirorel.sweet.widget.stickylistheaders.StickyHeaderProvider;

public class ContactAdapter extends SimpleListAdapter<Contact> implements StickyHeaderProvider {

    /**
     * Header ids returned by getHeaderId; rows with the same id share one sticky header.
     */
    public static final long TYPE_REGISTERED = 1L;
    public static final long TYPE_UNREGISTERED = 2L;
    private Activity activity;
    /**
     * Receives row and add-friend clicks; may stay null.
     */
    ContactActionListener listener;

    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    public ContactAdapter(Activity context) {
        super(context, R.layout.item_contact);
        this.activity = context;
    }

    @Override
    protected void bindView(ViewHolderHelper holder, final int position, final Contact contact) {
        holder.setText2(R.id.name_view, contact.getName());
        ImageView avatarView = holder.findView(R.id.avatar_view);
        Avatar.load(activity, contact.getUserId(), avatarView);

        holder.setText2(R.id.phone_number_view, contact.getPhoneNumber());
        // 是否注册
        TextView registerStateView = holder.findView(R.id.register_state_view);
        // The label is reset to the invite state on every bind, so a reused row that last showed a
        // friend's disabled label starts clean before the branches below.
        registerStateView.setText(R.string.invite);
        registerStateView.setEnabled(true);
        registerStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendInviteSms(contact, view);
            }
        });
        // A new listener is set on each bind, so the captured position and contact always match
        // the current binding.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchItemClick(position, contact, view);
            }
        });
        // Contacts without a user id keep the invite action set above.
        if (contact.hasUserId()) {
            if (contact.isFriend()) {
                registerStateView.setText(R.string.have_add);
                registerStateView.setEnabled(false);
                registerStateView.setOnClickListener(null);
            } else {
                registerStateView.setText(R.string.add_friend);
                registerStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dispatchInviteClick(contact, view);
                    }
                });
            }
        }
    }

    static void sendInviteSms(Contact contact, View view) {
        // The SMS text is the sms_content string formatted with the current user's uid, sent to
        // the contact's phone number.
        final String content = ResourceUtils.getString(R.string.sms_content, UserManager.getInstance().getCurrentUid());
        SmsSender.send(content, contact.getPhoneNumber());
    }

    final private void dispatchItemClick(int position, Contact contact, View view) {
        if (listener != null) {
            listener.onContactClick(view, position, contact);
        }
    }

    final void dispatchInviteClick(Contact contact, View view) {
        if (listener != null) {
            listener.onInviteClick(contact);
        }
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderViewHolder holder;
        // Inflates the header layout only when no view is reused, and keeps its title view in a
        // tag holder for later reuse.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            holder = new HeaderViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.head_view);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }

        long headerId = getHeaderId(position);

        // TYPE_REGISTERED gets the registered title; any other id gets the unregistered one.
        if (headerId == TYPE_REGISTERED) {
            holder.titleView.setText(R.string.have_register);
        } else {
            holder.titleView.setText(R.string.no_register);
        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        Contact contact = getItem(position);
        // Example: user id 42 gives TYPE_REGISTERED, while user id 0 or below gives
        // TYPE_UNREGISTERED.
        return contact.getUserId() > 0 ? TYPE_REGISTERED : TYPE_UNREGISTERED;
    }

    private static class HeaderViewHolder {
        TextView titleView;
    }

    public interface ContactActionListener {
        void onContactClick(View view, int position, Contact contact);

        void onInviteClick(Contact contact);
    }

}
