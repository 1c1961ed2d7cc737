/*
 * View holder for one gold log row in the log list, keeping a reference to its owning adapter.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import cn.brirorel.sweet.model.GoldLog;
import cn.brirorel.sweet.view.adapter.BindingViewHolder;

class RechargeLogItemHolder extends BindingViewHolder {

    final RechargeAndConsumeLogActivity.LogAdapter adapter;

    RechargeLogItemHolder(RechargeAndConsumeLogActivity.LogAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bind(Object o) {
        // Items are cast to GoldLog, so binding any other type throws ClassCastException.
        bindItem((GoldLog) o);
    }

    public void bindItem(GoldLog log) {

    }

}
