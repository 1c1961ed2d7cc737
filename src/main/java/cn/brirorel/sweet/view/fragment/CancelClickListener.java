/*
 * Debounced click handler for a posting row's cancel button. DebouncingOnClickListener passes only
 * accepted clicks to doClick, which calls the holder's cancelOrDelete.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final PostingItemUnbinder binder;
    final BlogFragment.PostingItemHolder item;

    CancelClickListener(PostingItemUnbinder binder, BlogFragment.PostingItemHolder item) {
       this.binder = binder;
       this.item = item;
     }

    @Override
    public void doClick(View view) {
      item.cancelOrDelete();
      }
  }
