/*
 * Backs a ListView of friends with sticky section headers, where each row can be checked to build
 * a selection. setFriends replaces the full list and seeds the selection from each entry's own
 * selected flag. applyFilter then rebuilds the displayed list from the full list and the current
 * keyword pattern, so getCount, getItem and getView only see filtered entries. Selection is
 * tracked by user id in a set, with a parallel list holding one entry per selected id. Tapping a
 * row toggles its selection and calls the data-changed listener, so that listener has to be set
 * before rows are tapped.
 */
package cn.brirorel.sweet.view.adapter;

import android.app.Activity;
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
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.model.SelectableFriendInfo;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.stickylistheaders.StickyHeaderProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class FriendSelectorAdapter extends BaseAdapter implements SelectionList<SelectableFriendInfo>,StickyHeaderProvider{


    public interface OnDataChangedListener{
        void onDataChanged();
    };

    @Override
    public void deselect(SelectableFriendInfo item) {
        removeSelected(item);
    }

    @Override
    public void select(SelectableFriendInfo item) {
        addSelected(item);
    }

    public boolean isItemSelected(SelectableFriendInfo item) {
        return isSelected(item);
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    /**
     * Header ids returned by getHeaderId; getHeaderView maps the first three to their titles and
     * any other id to the general friend list title.
     */
    private static final int TYPE_MY_BLOG = 1;

    private static final int TYPE_BFRIEND = 2;

    private static final int TYPE_BRELATE = 3;

    private static final int TYPE_OTHER = 4;

    private final Activity activity;

    private OnDataChangedListener dataChangedListener;

    private Pattern filterPattern;
    private final List<SelectableFriendInfo> filteredFriends
            = new ArrayList<SelectableFriendInfo>();
    private final List<SelectableFriendInfo> allFriends
            = new ArrayList<SelectableFriendInfo>();
    /**
     * Kept in step with selectedFriends: an id goes into the set first, and the entry is appended
     * only when the id was new.
     */
    private Set<Integer> selectedIds = new HashSet<Integer>();
    private List<SelectableFriendInfo> selectedFriends = new ArrayList<SelectableFriendInfo>();

    public FriendSelectorAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    /**
     * Null clears the list and the selection without calling the listener; either way the current
     * filter pattern is reapplied to the new list.
     */
    public void setFriends(@android.support.annotation.Nullable List<SelectableFriendInfo> friends) {
        List<SelectableFriendInfo> allFriends = this.allFriends;
        Set<Integer> selectedIds = this.selectedIds;
        List<SelectableFriendInfo> selectedFriends = this.selectedFriends;
        allFriends.clear();
        selectedIds.clear();
        selectedFriends.clear();
        if (friends != null){
            allFriends.addAll(friends);
            for (SelectableFriendInfo fi : friends){
                // The first entry with a given user id and a set selected flag is kept; later ones
                // with the same id fail the set add and are skipped.
                if (fi.isSelected() && selectedIds.add(fi.getUserId())){
                    selectedFriends.add(fi);
                }
            }
            if (dataChangedListener != null)
                dataChangedListener.onDataChanged();
        }

        applyFilter();
    }

    public void filter(String keyword) {
        filterByKeyword(keyword);
    }

    /**
     * Builds a subsequence pattern: each keyword character is uppercased, or escaped if it is a
     * regex metacharacter, and (\S)* goes between neighbours so other non-space characters may sit
     * between them. For example, "ab" becomes A(\S)*B, which find matches in "AXB" but not in "A
     * B"; matching is case-sensitive, so a keyword letter only matches its uppercase form in a
     * search key.
     */
    public void filterByKeyword(String keyword){
        if (StringUtils2.isBlank(keyword)){
            this.filterPattern = null;
        }else{
            StringBuilder patternBuilder = new StringBuilder();
            for (int i = 0, total = keyword.length(); i < total; ++i){
                final char character = keyword.charAt(i);
                switch (character){
                case '.':
                case '$':
                case '^':
                case '{':
                case '}':
                case '[':
                case ']':
                case '(':
                case ')':
                case '*':
                case '+':
                case '?':
                case '|':
                case '\\':
                    patternBuilder.append('\\').append(character);
                    break;
                default:
                    patternBuilder.append(Character.toUpperCase(character));
                    break;
                }
                // No separator follows the last character, so the matched region ends at it.
                if (i < total - 1){
                    patternBuilder.append("(\\S)*");
                }
            }

            this.filterPattern = Pattern.compile(patternBuilder.toString());
        }
        applyFilter();
    }

    private void applyFilter() {
        Pattern filter = this.filterPattern;
        List<SelectableFriendInfo> allFriends = this.allFriends;
        List<SelectableFriendInfo> filteredFriends = this.filteredFriends;
        filteredFriends.clear();

        if (filter == null){
            filteredFriends.addAll(allFriends);
        }else if (!allFriends.isEmpty()){
            for (SelectableFriendInfo asciiString : allFriends) {
                // Entries without a search key are left out whenever a pattern is active; find
                // lets the match start anywhere in the key.
                if (asciiString.getSearchKey() != null && filter.matcher(asciiString.getSearchKey()).find()) {
                    filteredFriends.add(asciiString);
                }
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * Checks run in order, so the own-blog entry wins over both flags, and a best friend who is
     * also related goes under best friends.
     */
    @Override
    public long getHeaderId(int position) {
        SelectableFriendInfo fi = getFriend(position);
        // -10002 marks the entry for the user's own blog
        if (fi.getUserId() == -10002){
            return TYPE_MY_BLOG;
        }else if (fi.isBestFriend()){
            return TYPE_BFRIEND;
        }else if (fi.isRelated()){
            return TYPE_BRELATE;
        }else{
            return TYPE_OTHER;
        }
    }

    @Override
    public int getCount() {
        return filteredFriends.size();
    }

    public SelectableFriendInfo getFriend(int position){
        return filteredFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views carry their ViewHolder in the tag, so only new rows inflate and bind the
        // layout.
        ViewHolder holder = ViewHolder.from(convertView, parent);
        SelectableFriendInfo data = getFriend(position);

        UserNameCache.load(data.getUserId(), holder.mName);
        boolean selected = isSelected(data);
        holder.mCheckBox.setChecked(selected);
        Avatar.load(activity, data.getUserId(), holder.mAvatar);
        // The listener captures the selection state seen at bind time; addSelected and
        // removeSelected call notifyDataSetChanged, which rebinds the row with the new state
        // before the next tap.
        holder.itemView.setOnClickListener(v -> onItemCheckChanged(selected, data, v));
        return holder.itemView;
    }

    /**
     * Toggles from the state passed in: an unselected entry is added, a selected one removed, and
     * the data-changed listener is then told.
     */
    void onItemCheckChanged(boolean selected, SelectableFriendInfo data, View itemView) {
        if (isSelectable()){
            if (!selected){
                addSelected(data);
            }else{
                removeSelected(data);
            }
            dataChangedListener.onDataChanged();
        }
    }

    /**
     * Returns the live selected list, which also holds selected friends hidden by the current
     * filter.
     */
    @Override
    public List<SelectableFriendInfo> getItems() {
        return selectedFriends;
    }

    public boolean isSelected(SelectableFriendInfo selected) {
        return selectedIds.contains(selected.getUserId());
    }

    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isSelectionEnabled() {
        return isSelectable();
    }

    public void addSelected(SelectableFriendInfo fi){
        if (selectedIds.add(fi.getUserId())){
            selectedFriends.add(fi);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every selected entry with the matching user id; after a removal i steps back so the
     * element shifted into slot i is checked too. For ids [5, 5, 7] and userId 5, i = 0 removes
     * twice and leaves [7].
     */
    public void removeSelected(SelectableFriendInfo fi){
        int userId = fi.getUserId();
        if (selectedIds.contains(userId)){

            List<SelectableFriendInfo> items = this.selectedFriends;
            for (int i = 0; i < items.size(); ++i){
                if (items.get(i).getUserId() == userId){
                    items.remove(i);
                    --i;
                }
            }
            selectedIds.remove(userId);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder{
        View itemView;

        @BindView(R.id.avatar) ImageView mAvatar;

        @BindView(R.id.name) TextView mName;

        @BindView(R.id.checkBox) CheckBox mCheckBox;

        ViewHolder(ViewGroup parent) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_frend_selector, parent, false);
            ButterKnife.bind(this, itemView);
            // Storing the holder as the view tag lets from recover it when the list hands back a
            // recycled view.
            itemView.setTag(this);
        }

        /**
         * Expects convertView to have been made here, since its tag is cast straight to
         * ViewHolder.
         */
        static ViewHolder from(View convertView, ViewGroup parent){
            return convertView != null
                    ? (ViewHolder)convertView.getTag()
                    : new ViewHolder(parent);
        }
    }
    private class HeaderViewHolder {

        TextView headerText;

        HeaderViewHolder(View parent) {
            headerText = (TextView)parent.findViewById(R.id.head_view);
        }
    }

    /**
     * Reuses the header view and its HeaderViewHolder the same way rows do, then sets the title
     * for the row's header id.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        long headerId = getHeaderId(position);
        switch ((int)headerId){
        case TYPE_MY_BLOG:
            holder.headerText.setText(R.string.title_my_blog);
            break;
        case TYPE_BFRIEND:
            holder.headerText.setText(R.string.hint_bfriend);
            break;
        case TYPE_BRELATE:
            holder.headerText.setText(R.string.hint_brelate);
            break;
        default:
            holder.headerText.setText(R.string.friend_list);
            break;
        }
        return convertView;
    }
}
