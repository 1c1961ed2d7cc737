/*
 * RecyclerView row holder that keeps the BlogAdapter that created it, so code holding a row can
 * call back into its adapter.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BlogItemViewHolder extends RecyclerView.ViewHolder {
    final BlogFragment.BlogAdapter adapter;

    BlogItemViewHolder(BlogFragment.BlogAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
