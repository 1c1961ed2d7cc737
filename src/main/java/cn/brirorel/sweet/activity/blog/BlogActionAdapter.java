/*
 * Fills the rows of the popup action menu. convert sets each row's text and attaches a listener
 * that routes a click back to onItemClick, which closes the popup and runs the chosen item.
 */
package cn.brirorel.sweet.activity.blog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.view.adapter.ContextBaseAdapter;
import cn.brirorel.sweet.view.adapter.RecyclerHolder;

import java.util.List;

/**
 * Lists the popup menu actions. Each row's text comes from the item's name.
 */
class BlogActionAdapter extends ContextBaseAdapter<BlogDetailActivity.MenuItem2> {

    final BlogDetailActivity activity;
    final PopupWindow popup;

    BlogActionAdapter(BlogDetailActivity activity, Context context, int resId,
        List<BlogDetailActivity.MenuItem2> data, PopupWindow popup) {
        super(context, resId, data);
        this.activity = activity;
        this.popup = popup;
    }

    @Override protected void convert(RecyclerHolder holder, BlogDetailActivity.MenuItem2 item) {
        holder.getTextView(R.id.data_view).setText(item.name);
        // The listener is set again on every bind, so a recycled row runs the action of the item
        // it now shows.
        holder.itemView.setOnClickListener(PopupItemClickListener.create(popup, item));
    }

    static void onItemClick(PopupWindow popup, BlogDetailActivity.MenuItem2 item, View view) {
        // The popup is dismissed before execute, so it is already closed when the action runs.
        popup.dismiss();
        item.execute();
    }
}
