/*
 * Forwards a click on the bound view to BlogDetailActivity.onTreadClick. It goes through
 * butterknife's DebouncingOnClickListener, which ignores further clicks that arrive in quick
 * succession.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BlogDetailTreadListener extends DebouncingOnClickListener {
    final BlogDetailBinding holder;
    final BlogDetailActivity activity;

    BlogDetailTreadListener(BlogDetailBinding holder, BlogDetailActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onTreadClick();
    }
}
