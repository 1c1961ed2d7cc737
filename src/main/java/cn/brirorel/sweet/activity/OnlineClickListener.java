/*
 * Handles taps on the online button registered by MainActivityBinding. After the debouncing base
 * class admits a click, doClick switches to the online page.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OnlineClickListener extends DebouncingOnClickListener {
  final MainActivityBinding owner;

  final MainActivity activity;

  OnlineClickListener(final MainActivityBinding owner, final MainActivity activity) {
    this.owner = owner;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onlinePage();
  }
}
