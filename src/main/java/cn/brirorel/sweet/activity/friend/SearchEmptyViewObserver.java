/*
 * Adapter observer that shows or hides SearchFriendActivity's empty view whenever the result
 * adapter reports a full data change.
 */
package cn.brirorel.sweet.activity.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchEmptyViewObserver extends RecyclerView.AdapterDataObserver {
  final SearchFriendActivity activity;

  SearchEmptyViewObserver(SearchFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged() {
    super.onChanged();

    // The empty view is shown only once a search has run.
    if (activity.adapter.getItems().isEmpty()) {
      // When the list is empty before any search, the view's visibility is left as it was.
      if (activity.searching) {
        activity.mEmptyView.setVisibility(View.VISIBLE);
      }
    } else {
      // Any non-empty result hides it, whether or not a search is running.
      activity.mEmptyView.setVisibility(View.GONE);
    }
  }
}
