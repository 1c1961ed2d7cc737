/*
 * View holder whose bind(Object) casts the adapter-supplied item to BlogInfo and routes it to
 * bindInfo. A non-BlogInfo item throws ClassCastException. It keeps a reference to the owning
 * PostingAdapter.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import cn.brirorel.sweet.model.BlogInfo;

import cn.brirorel.sweet.view.adapter.BindingViewHolder;

class MagicPhotoItemViewHolder extends BindingViewHolder {
    final MagicPhotosActivity.PostingAdapter adapter;

    MagicPhotoItemViewHolder(MagicPhotosActivity.PostingAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }

    @Override
    public void bind(Object data) {
        bindInfo((BlogInfo) data);
    }

    public void bindInfo(BlogInfo blog) {

    }
}
