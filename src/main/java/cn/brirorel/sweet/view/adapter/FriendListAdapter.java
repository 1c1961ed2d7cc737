/*
 * Binds friend entries into a sticky-header list, with each row showing the remark alias and
 * avatar. Headers group rows by the first character of the friend's search key, or by the first
 * character of the alias's pinyin form when the key is empty. Row clicks go through
 * ItemClickListener back to notifyItemClick, which calls the listener given to setListener if
 * there is one.
 */
package cn.brirorel.sweet.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.PinyinUtil;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersAdapter;

public class FriendListAdapter extends SimpleListAdapter<FriendInfo> implements StickyListHeadersAdapter {

    private Activity activity;

    /**
     * Package-visible and may stay null; clicks are dropped while it is unset.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public FriendListAdapter(@NonNull Activity activity) {
        super(activity, R.layout.item_my_friend);
        this.activity = activity;
    }

    @Override
    protected void bindView(ViewHolderHelper helper, final int position, final FriendInfo item) {
        ((TextView) helper.getView(R.id.name_view)).setText(item.getRemarkAlias());
        ImageView avatarView = (ImageView) helper.getView(R.id.avatar_view);
        Avatar.load(activity, item.getUserId(), avatarView);
        // A new listener is set on each bind, so a recycled row reports the position and item it
        // now shows rather than those of an earlier bind.
        helper.getConvertView().setOnClickListener(ItemClickListener.create(this, position, item));
    }

    void notifyItemClick(int position, FriendInfo item, View view) {
        if (listener != null) {
            listener.onItemClick(view, position, item);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final FriendHeaderViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            holder = new FriendHeaderViewHolder();

            holder.headerText = (TextView) convertView.findViewById(R.id.head_view);

            convertView.setTag(holder);
        } else {
            holder = (FriendHeaderViewHolder) convertView.getTag();
        }

        long headerId = getHeaderId(position);
        // Zero means both the key and the alias were empty; that id and 127 show "#", and any
        // other id is cast back to its character, so id 65 shows "A".
        if (headerId != 0 && headerId != 127) {
            holder.headerText.setText(String.valueOf((char) headerId));
        } else {
            holder.headerText.setText("#");
        }

        return convertView;
    }

    /**
     * Returns the code of the first character of the search key, or of the alias's pinyin when the
     * key is empty, or 0 when the alias is empty as well; adjacent rows with equal ids share one
     * header.
     */
    @Override
    public long getHeaderId(int position) {
        FriendInfo item = getItem(position);
        String key = item.getSearchKey();
        if (StringUtils2.isEmpty(key)) {
            String remarkAlias = item.getRemarkAlias();
            if (StringUtils2.isEmpty(remarkAlias)) {
                return 0;
            }
            key = PinyinUtil.toPinyin(remarkAlias);
        }
        // Relies on toPinyin returning at least one character for a non-empty alias.
        return key.charAt(0);
    }

    private static class FriendHeaderViewHolder {
        TextView headerText;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, FriendInfo info);
    }
}
