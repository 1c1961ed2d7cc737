/*
 * Debounced click listener that PostingItemHolder_ViewBinding attaches to the cancel view. Each
 * accepted click calls cancelOrDelete on the PostingItemHolder it was created for.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PostingCancelClickListener extends DebouncingOnClickListener {
    final PostingItemHolder_ViewBinding binding;
    final MagicPhotosActivity.PostingItemHolder holder;

    PostingCancelClickListener(PostingItemHolder_ViewBinding viewBinding, MagicPhotosActivity.PostingItemHolder holder) {
        this.binding = viewBinding;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.cancelOrDelete();
    }
}
