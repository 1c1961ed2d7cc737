/*
 * Declares the gold calls of the remote API: reading the purse, paged detail logs, the recharge
 * product list and creating a recharge order, each returning an Observable of Response.
 * GoldApiClient implements it by hand with the same name strings.
 */
package cn.brirorel.sweet.core.api;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import cn.api.core.RpcMethod;
import cn.api.core.Param;
import cn.api.core.RpcService;
import cn.brirorel.sweet.common.PayChannel;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.GoldLog;
import cn.brirorel.sweet.model.ProductInfo;
import cn.brirorel.sweet.model.Purse;
import com.google.gson.annotations.SerializedName;
import rx.Observable;

import java.util.List;

@RpcService
public interface GoldApi {
    @RpcMethod(name = "gold.get_gold")
    @CheckResult
    Observable<Response<Purse>> getGold();

    @RpcMethod(name = "gold.get_details")
    @CheckResult
    Observable<Response<List<GoldLog>>> getDetails(@Param(name = "type") int type, @Param(name = "page") int page);

    @RpcMethod(name = "gold.recharge_order")
    @CheckResult
    Observable<Response<RechargeOrder>> createRechargeOrder(@Param(name = "product_id") @NonNull String productId, @Param(name = "pay_type") @NonNull PayChannel payType);

    /**
     * The name string is sent exactly as written, and GoldApiClient repeats the same literal, so
     * both must change together.
     */
    @RpcMethod(name = "gold.get_rechage_list")
    @CheckResult
    Observable<Response<List<ProductInfo>>> getRechargeList();

    int DEFAULT_CODE = 1200005;

    class RechargeOrder {
        @SerializedName("out_trade_id")
        public String outTradeId;
        @SerializedName("trade_order_info")
        public String tradeOrderInfo;
    }
}
