/*
 * Click listener that passes the tapped view, together with the ViewHolder it was made for, to the
 * adapter's onItemClick, so the adapter knows which row was hit. The constructor is private, so
 * instances come only from create.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

final class BlogItemClickListener implements View.OnClickListener {
    private final BlogFragment.BlogAdapter adapter;
    private final BlogFragment.ViewHolder holder;

    private BlogItemClickListener(BlogFragment.BlogAdapter adapter,
                                  BlogFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(BlogFragment.BlogAdapter adapter,
                                              BlogFragment.ViewHolder holder) {
        return new BlogItemClickListener(adapter, holder);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(holder, view);
    }
}
