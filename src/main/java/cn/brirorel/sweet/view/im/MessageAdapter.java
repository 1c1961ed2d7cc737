/*
 * Holds the chat rows shown by a RecyclerView. MessageItem.createItems expands each IMMessage into
 * up to three rows: an optional time header (view type -100), an optional avatar row (-101) and a
 * content row typed by its element's type code. Append, prepend, merge and clear all change one
 * row list and raise the matching change notifications. Appends chain from the last existing row,
 * so header and avatar choices continue across batches. Every row binds its holder with its
 * message, whatever its type.
 */
package cn.brirorel.sweet.view.im;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.IMMessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static cn.brirorel.sweet.core.im.IMElemType.BLOG;
import static cn.brirorel.sweet.core.im.IMMessageType.INVALID;
import static cn.brirorel.sweet.core.im.IMMessageType.SYSTEM;

public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    public static final String TAG = "MessageAdapter";
    /**
     * Five minutes, 300,000 ms: the smallest gap that starts a new time header.
     */
    private static final long MESSAGE_TIME_GAP = DateUtils.MINUTE_IN_MILLIS * 5;
    /**
     * Flattened rows in display order; getItemViewType and binding read it by adapter position.
     */
    private final List<MessageItem> messages = new ArrayList<>();
    private final LayoutInflater inflater;
    private MessageViewHolder.OnMessageActionListener holderListener;

    public MessageAdapter(Context context, MessageViewHolder.OnMessageActionListener listener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.holderListener = listener;
    }

    /**
     * Rebuilds every row from scratch with no previous row to continue from, then refreshes the
     * whole list.
     */
    @Deprecated
    public void setMessages(List<IMMessage> list) {
        messages.clear();
        messages.addAll(MessageItem.createItems(list));
        notifyDataSetChanged();
    }

    /**
     * Inserts already-built rows at the top. anim picks an animated range insert over a full
     * refresh, and an empty list changes nothing.
     */
    public void prependMessages(List<MessageItem> list, boolean anim) {
        if (!list.isEmpty()) {
            messages.addAll(0, list);
            if (anim) {
                notifyItemRangeInserted(0, list.size());
            } else {
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Puts the given rows first, then re-adds each existing message not found among them (same id
     * and seqId), rebuilt as rows chained from the last given row, and refreshes everything. For
     * example, existing A, B, C merged with rows for B, C, D gives rows for B, C, D followed by
     * rows for A.
     */
    public void mergeMessages(List<MessageItem> list) {
        if (!list.isEmpty()) {
            if (messages.isEmpty()) {
                prependMessages(list, true);
            } else {
                List<IMMessage> remains = new ArrayList<>();
                List<MessageItem> items = messages;
                for (MessageItem i : items) {
                    // Only content rows (view type 0 or above) are collected, so each message is
                    // taken once and not again for its header and avatar rows.
                    if (i.viewType >= 0) remains.add(i.message);
                }

                // Walks backward so remove(i) does not shift the indexes still to visit; the inner
                // break stops at the first match.
                for (int i = remains.size() - 1; i >= 0; i--) {
                    for (int j = list.size() - 1; j >= 0; j--) {
                        IMMessage mr = remains.get(i);
                        MessageItem mn = list.get(j);
                        if (mn.viewType >= 0 &&
                                mn.message.getId() == mr.getId() &&
                                mn.message.getSeqId() == mr.getSeqId()) {
                            remains.remove(i);
                            break;
                        }
                    }
                }
                messages.clear();
                messages.addAll(list);
                // Chaining from the last given row keeps header and avatar choices continuous
                // across the boundary.
                messages.addAll(MessageItem.createItems(remains, list.get(list.size() - 1)));
                notifyDataSetChanged();
            }
        }
    }

    public void appendMessages(List<IMMessage> list) {
        if (list != null && !list.isEmpty()) {
            final int size = messages.size();
            // Continues from the last existing row, so a message close after the previous one gets
            // no new header and may share its avatar; with no rows it starts fresh.
            List<MessageItem> items = MessageItem.createItems(list,
                                                              size == 0 ? null :
                                                              messages.get(size - 1));
            messages.addAll(items);
            // The new rows start at the old size, so only that range is announced.
            notifyItemRangeInserted(size, items.size());
        }
    }

    public void appendMessage(@NonNull IMMessage item) {
        appendMessages(Collections.singletonList(item));
    }

    public void clearMessages() {
        final int size = messages.size();
        if (size > 0) {
            messages.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    public MessageItem getItem(int position) {
        return messages.get(position);
    }

    public List<MessageItem> getItems() {
        // Returns the live list, not a copy; changes made through it are not announced to the
        // RecyclerView.
        return messages;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).viewType;
    }

    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        final MessageViewHolder holder = MessageViewHolder.create(inflater, parent, viewType);
        // Each holder receives the action listener through setAdapter and this adapter through
        // setRecyclerAdapter.
        holder.setAdapter(holderListener);
        holder.setRecyclerAdapter(this);
        return holder;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(MessageViewHolder holder, int position) {
        // Header and avatar rows bind the same message as their content row; only the view type
        // chose the layout.
        holder.bindMessage(messages.get(position).message);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void attachHolder(MessageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onDetached();
    }

    @Override
    public void onViewAttachedToWindow(MessageViewHolder holder) {
        attachHolder(holder);
    }

    public void detachHolder(MessageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onUnbind();
    }

    @Override
    public void onViewDetachedFromWindow(MessageViewHolder holder) {
        detachHolder(holder);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }


    /**
     * One display row: the message it belongs to, its view type (-100 time header, -101 avatar,
     * otherwise the element type code) and a position number shared by all rows of one message.
     */
    public static class MessageItem {
        public final IMMessage message;
        public final int position;
        public final int viewType;

        public MessageItem(IMMessage message, int viewType, int position) {
            this.message = message;
            this.position = position;
            this.viewType = viewType;
        }

        @NonNull
        public static List<MessageItem> createItems(@Nullable List<IMMessage> list) {
            return createItems(list, null);
        }

        /**
         * latest is the row to continue from. Null starts with timestamp -1 and sentinel direction
         * and types, so a first message with timestamp of at least 299,999 gets a header and its
         * avatar is never hidden.
         */
        @NonNull
        public static List<MessageItem> createItems(@Nullable List<IMMessage> list, MessageItem latest) {
            if (list == null || list.isEmpty()) return new ArrayList<>(0);
            final List<MessageItem> out = new ArrayList<>(list.size());
            if (list.size() > 0) {
                // Positions continue from latest's position, or from 0 with none, and count one
                // per message, not per row.
                final int offset = latest == null ? 0 : latest.position;
                int dir = latest == null ? -1 : latest.message.getDirection();
                long time = latest == null ? -1 : latest.message.getTimestamp();
                int lastType = latest == null ? -100 : latest.message.getElem().getType()
                                                                     .getTypeCode();
                IMMessageType lastMessageType = latest == null ? INVALID :
                                                latest.message.getType();

                for (int i = 0; i < list.size(); i++) {
                    int position = offset + i;
                    final IMMessage l = list.get(i);
                    // a time header goes before a message sent long enough after the previous one
                    boolean createTime = l.getTimestamp() - time >= MESSAGE_TIME_GAP;
                    if (createTime) {
                        // time moves only when a header is made, so the gap is measured from the
                        // last header's message. For example, with a header at t, messages at t+3
                        // and t+4 minutes get none and one at t+5 minutes gets a new one.
                        time = l.getTimestamp();
                        out.add(new MessageItem(l, -100, position));
                    }

                    // System messages and BLOG elements never get an avatar row.
                    final boolean hasAvatar = l.getType() != SYSTEM && l.getElem()
                                                                        .getType() != BLOG;
                    // The avatar is hidden only when no header was just added, the direction
                    // matches the last shown avatar, and the previous message was neither BLOG nor
                    // SYSTEM. For example, two incoming text messages a minute apart give header,
                    // avatar, text, then text alone.
                    final boolean hideAvatar = !createTime &&
                                               dir == l.getDirection() &&
                                               lastType != BLOG.getTypeCode() &&
                                               lastMessageType != SYSTEM;

                    if (hasAvatar && !hideAvatar) {
                        out.add(new MessageItem(l, -101, position));
                        // dir changes only when an avatar row is emitted, so it tracks the
                        // direction of the last shown avatar.
                        dir = l.getDirection();
                    }

                    out.add(new MessageItem(l, l.getElem().getType().getTypeCode(), position));
                    lastType = l.getElem().getType().getTypeCode();
                    lastMessageType = l.getType();
                }
            }
            return out;
        }

    }

}
