/*
 * Recycler adapter for blocked users: each row shows the user's name and avatar looked up by user
 * id, a long press asks the activity to confirm removal, and a tap opens that user's space page.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserNameLoader;
import cn.brirorel.sweet.model.BlackUserInfo;
import cn.brirorel.sweet.view.adapter.ContextBaseAdapter;
import cn.brirorel.sweet.view.adapter.RecyclerHolder;

class BlackListAdapter extends ContextBaseAdapter<BlackUserInfo> {
    final BlackListActivity activity;

    BlackListAdapter(BlackListActivity activity, Context context, int itemRes) {
        super(context, itemRes);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerHolder holder, BlackUserInfo item) {
        TextView nameView = (TextView) holder.getView(R.id.name_view);
        UserNameLoader.bindName(item.getUserId(), nameView);
        ImageView icon = (ImageView) holder.getView(R.id.avatar_view);
        Avatar.load(this.activity, item.getUserId(), icon);
        View contentView = holder.itemView;
        // -2 is WRAP_CONTENT, so each row takes its content's height whatever the item layout
        // declared.
        contentView.getLayoutParams().height = -2;
        // The listeners are rebuilt on every bind, so a recycled row acts on the item it now shows
        // and not on the one it held before.
        contentView.setOnLongClickListener(ItemLongClickListener.create(this, item));
        contentView.setOnClickListener(ItemClickListener.create(this, item));
    }

    boolean onItemLongClick(BlackUserInfo item, View v) {
        this.activity.showRemoveConfirm(item.getUserId());
        // Returning true consumes the long press, so the same gesture does not also fire the row's
        // click.
        return true;
    }

    void onItemClick(BlackUserInfo item, View v) {
        SpaceActivity.start(this.activity, item.getUserId());
    }
}
