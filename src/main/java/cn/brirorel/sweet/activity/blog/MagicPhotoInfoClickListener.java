/*
 * Click listener that pairs a MagicPhotoViewHolder with the BlogInfo it was created for. On click,
 * it calls the holder's onInfoClick with that BlogInfo and the clicked view.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import cn.brirorel.sweet.model.BlogInfo;

final class MagicPhotoInfoClickListener implements View.OnClickListener {
    private final MagicPhotoViewHolder holder;
    /**
     * Fixed at creation. A listener made during one bind keeps reporting that blog until a new
     * listener replaces it on the view.
     */
    private final BlogInfo info;

    private MagicPhotoInfoClickListener(MagicPhotoViewHolder holder, BlogInfo info) {
        this.holder = holder;
        this.info = info;
    }

    public static View.OnClickListener create(MagicPhotoViewHolder holder, BlogInfo info) {
        return new MagicPhotoInfoClickListener(holder, info);
    }

    private static View.OnClickListener newInstance(MagicPhotoViewHolder holder, BlogInfo info) {
        return new MagicPhotoInfoClickListener(holder, info);
    }

    @Override
    public void onClick(View view) {
        holder.onInfoClick(info, view);
    }
}
