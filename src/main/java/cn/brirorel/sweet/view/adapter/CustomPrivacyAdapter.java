/*
 * ListView adapter for picking friends, grouped under sticky headers, that tracks which friends
 * are selected. The full list lives in items. Selection is kept twice, as user ids in selectedIds
 * for lookups and as friend objects in selectedItems for callers, and add and remove keep both in
 * step. Each row's click listener is built with that row's selection state at bind time, and every
 * selection change calls notifyDataSetChanged so rows rebind with fresh listeners. The
 * SelectionListener hears about changes from setItems and from toggles.
 */
package cn.brirorel.sweet.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.model.SelectableFriendInfo;
import cn.brirorel.sweet.util.PinyinUtil;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.stickylistheaders.StickyHeaderProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 选择好友
 */
public class CustomPrivacyAdapter extends BaseAdapter implements StickyHeaderProvider, SelectionList {

    private final Activity activity;
    private List<SelectableFriendInfo> items = new ArrayList<>();
    /**
     * Membership is by user id, so two objects for the same friend count as one selection.
     */
    private Set<Integer> selectedIds = new HashSet<>();
    /**
     * The same list object that getItems returns, so callers see later changes.
     */
    private List<SelectableFriendInfo> selectedItems = new ArrayList<>();
    private SelectionListener selectionListener;

    public CustomPrivacyAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public List<SelectableFriendInfo> getAllItems() {
        return items;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Replaces the list and rebuilds the selection from each item's isSelected flag. A null
     * argument only empties everything and skips the listener, and the view refresh happens either
     * way.
     */
    public void setItems(@Nullable List<SelectableFriendInfo> items) {
        this.items.clear();
        this.selectedIds.clear();
        this.selectedItems.clear();
        if (items != null) {
            this.items.addAll(items);
            for (SelectableFriendInfo info : items) {
                if (info.isSelected()) {
                    // A repeated user id is added to selectedItems only the first time it appears.
                    if (selectedIds.add(info.getUserId())) {
                        selectedItems.add(info);
                    }
                }
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        if (convertView == null) {
            // Inflates a header and caches its holder in the tag, so recycled views skip the
            // lookup.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            viewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        long headerId = getHeaderId(position);
        // Ids 1 and 2 show the best-friend and related captions, 127 shows '#', and any other id
        // is shown as its character; 'z' has id 122 and shows z.
        switch ((int) headerId) {
            case 1:
                viewHolder.titleView.setText(R.string.hint_bfriend);
                break;
            case 2:
                viewHolder.titleView.setText(R.string.hint_brelate);
                break;
            default:
                viewHolder.titleView.setText(headerId == 127 ? "#" :
                        String.valueOf((char) headerId));
                break;
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        long res;
        SelectableFriendInfo info = getItem(position);
        // Best friends and related friends get the fixed group ids 1 and 2. Everyone else is
        // grouped by the character code of the first character of the search key. A key containing
        // Chinese is replaced by the pinyin of the remark alias, so a Chinese name is filed under
        // its pinyin initial.
        if (info.isBestFriend()) {
            res = 1;
        } else if (info.isRelated()) {
            res = 2;
        } else {
            String key = info.getSearchKey();
            if (StringUtils2.containsChinese(key)) {
                key = PinyinUtil.toPinyin(info.getRemarkAlias());
            }
            res = key.charAt(0);
        }
        return res;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SelectableFriendInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in convertView's tag, or inflates a new row.
        ViewHolder viewHolder = ViewHolder.obtain(convertView, parent);
        final SelectableFriendInfo item = getItem(position);
        viewHolder.mName.setText(item.getRemarkAlias());
        final boolean isFriendSelected = isFriendSelected(item);
        viewHolder.mCheckBox.setChecked(isFriendSelected);
        Avatar.load(activity, item.getUserId(), viewHolder.mAvatar);
        // The listener captures the current selection state. Every selection change calls
        // notifyDataSetChanged, so the row is rebound and gets a listener holding the new state.
        viewHolder.itemView.setOnClickListener(PrivacyCheckClickListener.create(this, isFriendSelected, item));
        return viewHolder.itemView;
    }

    /**
     * isFriendSelected is the state when the row was bound: false adds the friend, true removes
     * it, and then the listener is told.
     */
    private void toggleSelection(boolean isFriendSelected, SelectableFriendInfo friend, View v) {
        if (isSelectionEnabled()) {
            if (!isFriendSelected) {
                addSelection(friend);
            } else {
                removeSelection(friend);
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
        }
    }

    /**
     * Static entry point to the private toggleSelection for callers outside the adapter instance.
     */
    static void toggleSelection(CustomPrivacyAdapter adapter, boolean isFriendSelected, SelectableFriendInfo friend,
            View v) {
        adapter.toggleSelection(isFriendSelected, friend, v);
    }

    /**
     * Returns the live list of selected friends, not a copy.
     */
    @Override
    public List<SelectableFriendInfo> getItems() {
        return selectedItems;
    }

    public boolean isFriendSelected(SelectableFriendInfo friend) {
        return selectedIds.contains(friend.getUserId());
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    public void addSelection(SelectableFriendInfo friend) {
        // Set.add returns false for an id already present, so selectedItems gets no duplicate.
        if (selectedIds.add(friend.getUserId())) {
            selectedItems.add(friend);
        }
        notifyDataSetChanged();
    }

    public void removeSelection(SelectableFriendInfo friend) {
        int userId = friend.getUserId();
        if (selectedIds.contains(userId)) {
            List<SelectableFriendInfo> selectedFriends = this.selectedItems;
            // Removes every entry with this id; i-- re-checks the slot that the next element
            // shifted into. With [A(5), B(7)], removing 5 deletes index 0, i returns to 0, and B
            // is checked next.
            for (int i = 0; i < selectedFriends.size(); i++) {
                if (selectedFriends.get(i).getUserId() == userId) {
                    selectedFriends.remove(i);
                    i--;
                }
            }
            // The int is boxed, so this calls Set.remove(Object) and drops the id itself.
            selectedIds.remove(userId);
        }
        notifyDataSetChanged();
    }

    /**
     * Casts the untyped item, so anything other than a SelectableFriendInfo throws
     * ClassCastException; deselect and isSelected cast the same way.
     */
    @Override
    public void select(Object item) {
        addSelection((SelectableFriendInfo) item);
    }

    @Override
    public void deselect(Object item) {
        removeSelection((SelectableFriendInfo) item);
    }

    @Override
    public boolean isSelected(Object item) {
        return isFriendSelected((SelectableFriendInfo) item);
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    private class HeaderViewHolder {
        TextView titleView;
        public HeaderViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.head_view);
        }
    }

    static class ViewHolder {
        View itemView;
        @BindView(R.id.avatar)
        ImageView mAvatar;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.checkBox)
        CheckBox mCheckBox;

        ViewHolder(ViewGroup parent) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frend_selector, parent, false);
            ButterKnife.bind(this, itemView);
            // Tagging the row lets obtain find this holder when the view is recycled.
            itemView.setTag(this);
        }

        /**
         * A non-null convertView must be one of this adapter's rows, whose tag holds the
         * ViewHolder set in the constructor.
         */
        static ViewHolder obtain(View convertView, ViewGroup parent) {
            return convertView != null ?
                    (ViewHolder) convertView.getTag() :
                    new ViewHolder(parent);
        }
    }

}
