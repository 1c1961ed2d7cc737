/*
 * Wraps wallet loading, product listing and recharge payment around the settings manager's network
 * calls. loadPurse starts the gold request at once, stores the result through setPurse and replays
 * it to its caller, while purseChanges lets others observe every later setPurse. pay chains order
 * creation, an order check and the payment SDK's PayTask into one Observable that reports success
 * as a Boolean and turns any failure into false.
 */
package cn.brirorel.sweet.core;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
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

    /**
     * Latest wallet; read and written only under the instance lock in getPurse and setPurse.
     */
    private Purse purse;

    /**
     * Emits on every setPurse; a subscriber sees only purses set after it subscribed.
     */
    private final rx.subjects.PublishSubject<Purse> purseSubject = rx.subjects.PublishSubject.create();

    public rx.Observable<Purse> loadPurse() {
        // A ReplaySubject, so the caller can subscribe after the request has already finished and
        // still receive the result.
        final rx.subjects.ReplaySubject<Purse> subject = rx.subjects.ReplaySubject.create();
        // Any error becomes a null purse, which onPurseLoaded treats as no value and simply
        // completes.
        final rx.Observable<Purse> observable = AppComponent.getInstance()
                .settingsManager()
                .getGold()
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object response) {
                        return ((Response) response).getData();
                    }
                })
                .onErrorReturn(ConversationQueries.constant((Purse) null))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread());
        // Subscribed here immediately, so the request runs even when the returned Observable is
        // ignored, as onUserOnline does.
        observable.subscribe(o -> onPurseLoaded(subject, (Purse) o));
        return subject;
    }

    public rx.Observable<Purse> purseChanges() {
        // Delivered on the main thread so observers may update views directly.
        return purseSubject.asObservable().observeOn(RxSchedulers.mainThread());
    }

    public rx.Observable<List<ProductInfo>> loadProducts() {
        return getProducts();
    }

    public rx.Observable<Boolean> recharge(@NonNull SweetBaseActivity activity,
                                           @NonNull String productId,
                                           @NonNull PayChannel channel) {
        return pay(activity, productId, channel);
    }

    public void onUserOnline() {
        loadPurse();
    }

    final void onPurseLoaded(rx.subjects.ReplaySubject<Purse> subject, Purse purse) {
        // A null purse leaves the stored purse unchanged, and the subject completes without a
        // value.
        if (purse != null) {
            setPurse(purse);
            subject.onNext(purse);
        }
        subject.onCompleted();
    }

    public synchronized void setPurse(@NonNull Purse purse) {
        // Stores and emits the results of two separate copy() calls rather than the argument
        // itself.
        this.purse = purse.copy();
        purseSubject.onNext(purse.copy());
    }

    /**
     * 获取钱包
     */
    @Nullable
    public synchronized Purse getPurse() {
        // Null until a purse has been set; otherwise the result of copy().
        return purse == null ? null : purse.copy();
    }

    /**
     * 获取商品列表
     */
    @CheckResult
    @NonNull
    public rx.Observable<List<ProductInfo>> getProducts() {
        // Each subscription calls getRechargeList anew, and the list is sorted as it passes
        // through.
        return AppComponent.getInstance().settingsManager()
                .getRechargeList()
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object response) {
                        return sortProducts((Response) response);
                    }
                });
    }

    static List sortProducts(final Response response) {
        // Sorts the response's own list in place, ascending by orderId: orders 3, 1, 2 come out as
        // 1, 2, 3. A null list is passed on as is.
        List<ProductInfo> products = (List<ProductInfo>) response.getData();
        if (products != null) {
            Collections.sort(products, (o1, o2) -> compareByOrder(o1, o2));
        }
        return products;
    }

    static int compareByOrder(ProductInfo o1, ProductInfo o2) {
        // Integer.compare rather than subtraction, so extreme orderIds cannot overflow the
        // comparison.
        return Integer.compare(o1.orderId, o2.orderId);
    }

    /**
     * 支付。
     *
     * @param productId 商品编号。
     * @param channel   支付渠道。
     */
    @CheckResult
    @NonNull
    public rx.Observable<Boolean> pay(@NonNull final SweetBaseActivity activity,
                             @NonNull final String productId,
                             @NonNull final PayChannel channel) {
        // Steps run in order: create the order, reject it in checkOrder unless usable, bind to the
        // activity, then pay. onErrorReturn sits last, so a failure at any step, including
        // checkOrder's IllegalStateException, arrives as false rather than as an error.
        return AppComponent.getInstance().settingsManager()
                .createRechargeOrder(productId, channel)
                .flatMap(new rx.functions.Func1() {
                    @Override
                    public Object call(Object response) {
                        return checkOrder((Response) response);
                    }
                })
                .compose(activity.bindUntilDestroy())
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object order) {
                        return payWithAlipay(activity, (GoldApi.RechargeOrder) order);
                    }
                })
                .onErrorReturn(ConversationQueries.constant(false));
    }

    static rx.Observable checkOrder(Response response) {
        // An order is usable only if the response succeeded, carries data and that data has a
        // non-empty tradeOrderInfo; anything else becomes an error, so the payment step never runs
        // for it.
        return response.isSuccess() && response.getData() != null
                && !StringUtils2.isEmpty(((GoldApi.RechargeOrder) response.getData()).tradeOrderInfo) ?
                rx.Observable.just(response.getData()) :
                rx.Observable.error(new IllegalStateException("获取订单失败"));
    }

    static Boolean payWithAlipay(@NonNull SweetBaseActivity activity, GoldApi.RechargeOrder order) {
        // PayTask.pay receives the order string and true, and its raw result text is parsed by
        // PayResult.
        PayResult alipayResult = new PayResult(new PayTask(activity)
                .pay(order.tradeOrderInfo, true));
        return alipayResult.isSuccess();
    }

    /**
     * Parses the SDK's raw result, a list of key={value} pairs joined by ';'. A field whose key
     * never appears stays null.
     */
    static class PayResult {

        String resultStatus, result, memo;

        // sdk返回的支付结果
        PayResult(String rawResult) {
            if (!TextUtils.isEmpty(rawResult)) {
                // A null or empty raw result leaves every field null, so isSuccess returns false.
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
            // Success means resultStatus equals the string "9000"; TextUtils.equals is null-safe,
            // so a missing status simply gives false.
            return TextUtils.equals(resultStatus, "9000");
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        private String getValue(String string, String key) {
            // Takes the text between "key={" and the pair's last '}': for "memo={ok}", start is 0,
            // the marker has length 6 and the last brace sits at 8, giving substring(6, 8) = "ok".
            String iden = key + "={";
            int start = string.indexOf(iden);
            return string.substring(iden.length() + start, string.lastIndexOf("}"));
        }

    }
}
