/*
 * View holder for comment rows whose bind does nothing, so the row shows its inflated layout
 * unchanged. It keeps a reference to the owning adapter.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import cn.brirorel.sweet.view.adapter.BindingViewHolder;

class CommentViewHolder extends BindingViewHolder<Object> {

    final BlogDetailActivity.CommentAdapter adapter;

    CommentViewHolder(BlogDetailActivity.CommentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override public void bind(Object obj) {
        // nothing to bind
    }
}
