/*
 * Debounced click listener that PostingItemHolder_ViewBinding attaches to the resend view. Each
 * accepted click calls resend on the PostingItemHolder it was created for.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PostingResendClickListener extends DebouncingOnClickListener {
    final PostingItemHolder_ViewBinding binding;
    final MagicPhotosActivity.PostingItemHolder holder;

    PostingResendClickListener(PostingItemHolder_ViewBinding viewBinding, MagicPhotosActivity.PostingItemHolder holder) {
        this.binding = viewBinding;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.resend();
    }
}
