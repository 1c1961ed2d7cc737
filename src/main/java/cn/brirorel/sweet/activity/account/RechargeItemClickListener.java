/*
 * Click listener for one recharge product row. It captures the adapter and that row's ProductInfo,
 * and on click passes both, plus the clicked view, to the adapter's onItemClick. The item is fixed
 * at creation, so a row showing a different product needs a new listener.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import cn.brirorel.sweet.model.ProductInfo;

final class RechargeItemClickListener implements View.OnClickListener {

    private final RechargeActivity.RechargeAdapter activity;

    private final ProductInfo item;

    private RechargeItemClickListener(RechargeActivity.RechargeAdapter activity,
                                      ProductInfo item) {
        this.activity = activity;
        this.item = item;
    }

    public static View.OnClickListener create(RechargeActivity.RechargeAdapter activity,
                                              ProductInfo item) {
        return new RechargeItemClickListener(activity, item);
    }

    @Override
    public void onClick(View view) {
        activity.onItemClick(item, view);
    }

}
