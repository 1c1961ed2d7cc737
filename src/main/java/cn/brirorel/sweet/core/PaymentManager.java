package cn.brirorel.sweet.core;

import android.support.annotation.aa;
import android.support.annotation.j;
import android.support.annotation.z;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.common.PayChannel;
import cn.brirorel.sweet.core.api.GoldApi;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.ProductInfo;
import cn.brirorel.sweet.model.Purse;
import cn.brirorel.sweet.util.ConversationQueries;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;

import java.util.Collections;
import java.util.List;

/**
 * 支付相关功能管理类。
 */
public final class PaymentManager {

    private Purse purse;

    public f.bi<Purse> loadPurse() {
        final f.k.g_2<Purse> subject = f.k.g_2.J();
        final f.bi<Purse> observable = AppComponent.getInstance()
                .settingsManager()
                .fetchPurse()
                .r(new f.d.z() {
                    @Override
                    public Object a(Object response) {
                        return ((Response) response).getData();
                    }
                })
                .t(ConversationQueries.constant((Purse) null))
                .d(RxSchedulers.io())
                .a(RxSchedulers.mainThread());
        observable.g(o -> onPurseLoaded(subject, (Purse) o));
        return subject;
    }

    final void onPurseLoaded(f.k.g_2<Purse> subject, Purse purse) {
        // The stored purse changes only when a non-null purse arrives; a null one keeps the
        // previous value.
        if (purse != null) {
            setPurse(purse);
            subject.a_(purse);
        }
        subject.m_();
    }

    /**
     * Both setter and getter copy, so no caller ever holds the stored instance.
     */
    public synchronized void setPurse(@z Purse purse) {
        this.purse = purse.copy();
    }

    /**
     * 获取钱包
     */
    @aa
    public synchronized Purse getPurse() {
        return purse == null ? null : purse.copy();
    }

    /**
     * 获取商品列表
     */
    @j
    @z
    public f.bi<List<ProductInfo>> getProducts() {
        return AppComponent.getInstance().settingsManager()
                .fetchProducts()
                .r(new f.d.z() {
                    @Override
                    public Object a(Object response) {
                        return sortProducts((Response) response);
                    }
                });
    }

    /**
     * Sorts the response list in place by ascending orderId; a null list is returned unchanged.
     */
    static List sortProducts(final Response response) {
        List<ProductInfo> products = (List<ProductInfo>) response.getData();
        if (products != null) {
            Collections.sort(products, (o1, o2) -> compareByOrder(o1, o2));
        }
        return products;
    }

    private static int compareByOrder(ProductInfo o1, ProductInfo o2) {
        return Integer.compare(o1.orderId, o2.orderId);
    }

    /**
     * 支付。
     *
     * @param productId 商品编号。
     * @param channel   支付渠道。
     */
    @j
    @z
    public f.bi<Boolean> pay(@z final SweetBaseActivity activity,
                             @z final String productId,
                             @z final PayChannel channel) {
        return AppComponent.getInstance().settingsManager()
                .createRechargeOrder(productId, channel)
                .n(new f.d.z() {
                    @Override
                    public Object a(Object response) {
                        return checkOrder((Response) response);
                    }
                })
                .a(activity.bindUntilDestroy())
                .r(new f.d.z() {
                    @Override
                    public Object a(Object order) {
                        return payWithAlipay(activity, (GoldApi.RechargeOrder) order);
                    }
                })
                .t(ConversationQueries.constant(false));
    }

    /**
     * A success with no data or an empty tradeOrderInfo counts as a failure, so payment never
     * starts without order info.
     */
    static f.bi checkOrder(Response response) {
        return response.isSuccess() && response.getData() != null
                && !StringUtils2.isEmpty((CharSequence) ((GoldApi.RechargeOrder) response.getData()).tradeOrderInfo) ?
                f.bi.b(response.getData()) :
                f.bi.b(new IllegalStateException("获取订单失败"));
    }

    private static Boolean payWithAlipay(@z SweetBaseActivity activity, GoldApi.RechargeOrder order) {
        PayResult alipayResult = new PayResult(new PayTask(activity)
                .pay(order.tradeOrderInfo, true));
        // True only when resultStatus is exactly "9000"; an empty or unparsed result is false.
        return alipayResult.isSuccess();
    }

    static class PayResult {

        String resultStatus, result, memo;

        // sdk返回的支付结果
        PayResult(String rawResult) {
            // The raw result is ';'-separated key={value} parts, in the same shape toString
            // prints.
            if (!TextUtils.isEmpty(rawResult)) {
                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("resultStatus")) {
                        resultStatus = getValue(resultParam, "resultStatus");
                    }
                    if (resultParam.startsWith("result")) {
                        result = getValue(resultParam, "result");
                    }
                    if (resultParam.startsWith("memo")) {
                        memo = getValue(resultParam, "memo");
                    }
                }
            }
        }

        boolean isSuccess() {
            return TextUtils.equals(resultStatus, "9000");
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * Takes the text between key={ and the last '}': "memo={ok}" gives "ok".
         */
        private String getValue(String string, String key) {
            String iden = key + "={";
            int start = string.indexOf(iden);
            return string.substring(iden.length() + start, string.lastIndexOf("}"));
        }

    }
}
