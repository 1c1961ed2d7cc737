/*
 * Query listener for the global search view: clearing the text shows the tip view and empties the
 * adapter, and any other text hides the tip and starts activity.search.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import java.util.List;

import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.SearchView;

class SearchViewListener implements SearchView.OnQueryTextListener {
    final GlobalSearchActivity activity;
    SearchViewListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onQueryTextChange(String newText) {
        // Emptiness is judged by StringUtils2.isEmpty.
        if (StringUtils2.isEmpty(newText)) {
            activity.mTipView.setVisibility(View.VISIBLE);
            activity.mAdapter.setData((List) null);
        } else {
            activity.mTipView.setVisibility(View.GONE);
            // A search starts on every text change, not only on submit.
            activity.search(newText);
        }
    }
}
