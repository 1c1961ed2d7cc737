/*
 * Click listener for one friend search result; on click it reads the owning adapter's listener
 * field and, if that is set, reports the view and the captured result to it.
 */
package cn.brirorel.sweet.view.adapter;

import android.view.View;

import cn.brirorel.sweet.activity.account.GlobalSearchActivity;

class SearchResultClickListener implements View.OnClickListener {

    final GlobalSearchAdapter owner;

    final GlobalSearchActivity.FriendSearchInfo result;

    SearchResultClickListener(GlobalSearchAdapter owner, GlobalSearchActivity.FriendSearchInfo result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onSearchResultClick(view, result);
        }
    }
}
