/*
 * On each broadcast it asks the fragment to prune expired entries. Once pruning reports true, it
 * unregisters itself and tells the fragment.
 */
package cn.brirorel.sweet.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatSelfUnregisteringReceiver extends BroadcastReceiver {
  final ChatFragment fragment;

  ChatSelfUnregisteringReceiver(ChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (fragment.pruneExpiredEntries()) {
      // It unregisters through the application context, so it must have been registered there.
      context.getApplicationContext().unregisterReceiver(this);
      fragment.onTimeTickUnregistered();
    }
  }
}
