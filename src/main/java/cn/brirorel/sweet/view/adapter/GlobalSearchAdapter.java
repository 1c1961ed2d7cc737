/*
 * Shows mixed global search results in one sticky-header list and classes each item by its runtime
 * type: chat messages, friend search results, and anything else as a topic. That type code is used
 * as the header id, so adjacent items of one kind share a heading, and getView also switches on it
 * to pick the row layout. setItems copies in a whole new result list and refreshes the view. Chat
 * and friend rows send clicks through ChatItemClickListener2 and SearchResultClickListener to the
 * listener given to setListener, and topic rows get no click handler.
 */
package cn.brirorel.sweet.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.account.GlobalSearchActivity;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.model.MessageItem;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private static final String TAG = "GlobalSearchAdapter";

    /**
     * Type codes double as header ids and as the cases in getView's switch; they start at 1.
     */
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_SEARCH_FRIEND = 2;
    public static final int TYPE_TOPIC = 3;
    /**
     * Matches the three row layouts that getView builds.
     */
    public static final int VIEW_TYPE_COUNT = 3;

    /**
     * Owned list: callers' lists are copied into it by setItems and never kept.
     */
    private List<Object> items = new ArrayList<>();
    private Activity activity;
    /**
     * Package-visible so SearchResultClickListener can read it; may be null, in which case clicks
     * are ignored.
     */
    OnSearchItemClickListener listener;

    public GlobalSearchAdapter(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing first means a null argument leaves an empty list, and the notify call makes the
     * list redraw with the new contents.
     */
    public void setItems(@Nullable List<Object> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setItems.
     */
    public void setData(@Nullable List<Object> items) {
        setItems(items);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SearchHeaderViewHolder headerViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            headerViewHolder = new SearchHeaderViewHolder();
            headerViewHolder.headerView = (TextView) convertView.findViewById(R.id.head_view);

            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (SearchHeaderViewHolder) convertView.getTag();
        }

        long headerId = getHeaderId(position);
        // getHeaderId yields only these three values, so each header gets one of the three texts.
        switch ((int) headerId) {
            case TYPE_CHAT:
                headerViewHolder.headerView.setText(R.string.chat);
                break;
            case TYPE_SEARCH_FRIEND:
                headerViewHolder.headerView.setText(R.string.good_friend);
                break;
            case TYPE_TOPIC:
                headerViewHolder.headerView.setText(R.string.topic);
                break;
        }
        return convertView;
    }

    /**
     * MessageItem gives TYPE_CHAT, FriendSearchInfo gives TYPE_SEARCH_FRIEND, and anything else,
     * null included, gives TYPE_TOPIC.
     */
    @Override
    public long getHeaderId(int position) {
        Object item = getItem(position);
        if (item instanceof MessageItem)
            return TYPE_CHAT;
        if (item instanceof GlobalSearchActivity.FriendSearchInfo)
            return TYPE_SEARCH_FRIEND;
        else
            return TYPE_TOPIC;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row on every call without reusing convertView, then fills it by the item's
     * type; the holder is stored as the tag but getView never reads it back.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        long headerId = getHeaderId(position);
        GlobalSearchViewHolder viewHolder;
        ChatViewHolder chatItemHolder;
        switch ((int) headerId) {
            case TYPE_CHAT:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
                chatItemHolder = new ChatViewHolder(convertView);
                convertView.setTag(chatItemHolder);
                MessageItem conv = (MessageItem) getItem(position);
                Avatar.load(activity, conv.getUserId(), chatItemHolder.avatarView);
                chatItemHolder.titleView.setText(conv.getUserName());
                chatItemHolder.contentView.setText(conv.getContentText());
                chatItemHolder.dateView.setText(conv.getDateText());
                chatItemHolder.itemView.setOnClickListener(ChatItemClickListener2.create(this, conv));
                break;
            case TYPE_SEARCH_FRIEND:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_search_friend, parent, false);
                viewHolder = new GlobalSearchViewHolder(convertView);
                convertView.setTag(viewHolder);

                GlobalSearchActivity.FriendSearchInfo info = (GlobalSearchActivity.FriendSearchInfo) getItem(position);

                // The account line starts hidden, and only match types 2 and 3 show it again
                // below.
                viewHolder.accountContainer.setVisibility(View.GONE);

                // With match type 1 the highlighted text becomes the name; with 2 or 3 the display
                // name is shown and the highlighted text goes on the account line under a
                // different tip label.
                CharSequence text = info.highlight();
                int matchType = info.getMatchType();
                // Clearing the tip first means any other match type shows no tip text.
                viewHolder.accountTipView.setText("");
                if (matchType == 1) {
                    viewHolder.nameView.setText(text);
                } else {
                    viewHolder.nameView.setText(info.getShowName());
                    if (matchType == 3) {
                        viewHolder.accountContainer.setVisibility(View.VISIBLE);
                        viewHolder.accountTipView.setText(R.string.feng_mi_hao1);
                        viewHolder.accountView.setText(text);
                    }
                    if (matchType == 2) {
                        viewHolder.accountContainer.setVisibility(View.VISIBLE);
                        viewHolder.accountTipView.setText(R.string.hint_number);
                        viewHolder.accountView.setText(text);
                    }
                }
                Avatar.load(activity, info.getUserId(), viewHolder.avatarView);

                // The listener reads the adapter's listener field at click time, so one set after
                // binding still receives the click.
                viewHolder.itemView.setOnClickListener(new SearchResultClickListener(this, info));

                break;
            // Topic rows reuse the friend row layout and bind no data and no click handler, so
            // they show the layout's default content.
            case TYPE_TOPIC:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friend, parent, false);
                FriendItemViewHolder friendItemViewHolder = new FriendItemViewHolder(convertView);
                convertView.setTag(friendItemViewHolder);
                break;
        }
        return convertView;
    }

    /**
     * 通知点击了聊天条目
     */
    void notifyChatClick(MessageItem item, View view) {
        // Without a listener the click is silently dropped.
        if (listener != null) {
            listener.onChatClick(view, item);
        }
    }

    public interface OnSearchItemClickListener {
        void onChatClick(View view, MessageItem item);

        void onSearchResultClick(View view, GlobalSearchActivity.FriendSearchInfo info);
    }


    static class ChatViewHolder {
        View itemView;
        ImageView avatarView;
        TextView titleView;
        TextView contentView;
        TextView dateView;

        View readCountView;

        public ChatViewHolder(View view) {
            itemView = view;
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            titleView = (TextView) view.findViewById(R.id.title);
            contentView = (TextView) view.findViewById(R.id.content);
            dateView = (TextView) view.findViewById(R.id.date);

            // item_chat must contain this view, or the setVisibility call below throws; it is
            // hidden on every chat row built here.
            readCountView = view.findViewById(R.id.read_count_view);
            readCountView.setVisibility(View.GONE);
        }
    }

    static class GlobalSearchViewHolder {
        View itemView;
        TextView nameView;
        ImageView avatarView;
        View accountContainer;
        TextView accountTipView;
        TextView accountView;

        public GlobalSearchViewHolder(View itemView) {
            this.itemView = itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.name_view);
            this.avatarView = (ImageView) itemView.findViewById(R.id.avatar_view);
            this.accountTipView = (TextView) itemView.findViewById(R.id.account_tip_view);
            this.accountView = (TextView) itemView.findViewById(R.id.account_view);
            // Shown or hidden per row in getView depending on the match type.
            this.accountContainer = itemView.findViewById(R.id.account_container);
        }
    }

    static class FriendItemViewHolder {

        public FriendItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private static class SearchHeaderViewHolder {
        TextView headerView;
    }

}
