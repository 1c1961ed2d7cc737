package cn.brirorel.sweet.core;

import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.api.GoldApi;
import rx.functions.Func1;

/**
 * Turns a recharge order into a Boolean by passing it, together with the activity captured at
 * creation, to PaymentManager.payWithAlipay.
 */
final class ServiceCallFunc implements Func1<GoldApi.RechargeOrder, Boolean> {

    private final SweetBaseActivity activity;

    private ServiceCallFunc(SweetBaseActivity activity) {
        this.activity = activity;
    }

    public static Func1<GoldApi.RechargeOrder, Boolean> create(SweetBaseActivity activity) {
        return new ServiceCallFunc(activity);
    }

    @Override
    public Boolean call(GoldApi.RechargeOrder order) {
        return PaymentManager.payWithAlipay(activity, order);
    }
}
