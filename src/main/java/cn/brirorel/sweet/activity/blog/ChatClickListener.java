/*
 * Click listener that BlogDetailBinding sets on the chat view. After the debouncing base class
 * filters a click, doClick calls the activity's onChat.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatClickListener extends DebouncingOnClickListener {
  final BlogDetailBinding binding;

  final BlogDetailActivity activity;

  ChatClickListener(BlogDetailBinding binding, BlogDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onChat();
  }
}
