/*
 * List row holder for user summaries: bind casts each item to UserSummary and hands it to
 * bindUser, so any other item type throws ClassCastException.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import cn.brirorel.sweet.model.UserSummary;
import cn.brirorel.sweet.view.adapter.BindingViewHolder;

class OnlineViewHolder extends BindingViewHolder {
    final OnlineFragment.OnlineAdapter adapter;

    OnlineViewHolder(OnlineFragment.OnlineAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void bind(Object item) {
        bindUser((UserSummary) item);
    }

    public void bindUser(UserSummary summary) {
    }
}
