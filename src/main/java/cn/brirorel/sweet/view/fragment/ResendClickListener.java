/*
 * Debounced click handler for a posting row's resend button. Each click that
 * DebouncingOnClickListener accepts calls resend on the holder.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResendClickListener extends DebouncingOnClickListener {
    final PostingItemUnbinder binder;
    final BlogFragment.PostingItemHolder item;

    ResendClickListener(PostingItemUnbinder binder, BlogFragment.PostingItemHolder item) {
       this.binder = binder;
       this.item = item;
     }

    @Override
    public void doClick(View view) {
      item.resend();
      }
  }
