package cn.brirorel.sweet.core.api;

import android.support.annotation.j;
import android.support.annotation.z;
import cn.rpc.client.RpcMethod;
import cn.rpc.client.RpcParam;
import cn.rpc.client.RpcService;
import cn.brirorel.sweet.common.PayChannel;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.GoldLog;
import cn.brirorel.sweet.model.ProductInfo;
import cn.brirorel.sweet.model.Purse;
import com.a.a.a.c_2;
import f.bi;

import java.util.List;

@RpcService
public interface GoldApi {
    /**
     * Each RpcMethod name is repeated as a literal in GoldApiClient; change both together or calls
     * go to a different RPC.
     */
    @RpcMethod(name = "gold.get_gold")
    @j
    bi<Response<Purse>> getGold();

    @RpcMethod(name = "gold.get_details")
    @j
    bi<Response<List<GoldLog>>> getDetails(@RpcParam(name = "type") int type, @RpcParam(name = "page") int page);

    @RpcMethod(name = "gold.recharge_order")
    @j
    bi<Response<RechargeOrder>> createRechargeOrder(@RpcParam(name = "product_id") @z String productId, @RpcParam(name = "pay_type") @z PayChannel payType);

    @RpcMethod(name = "gold.get_rechage_list")
    @j
    bi<Response<List<ProductInfo>>> getRechargeList();

    int DEFAULT_CODE = 1200005;

    /**
     * Public mutable fields; each is null until assigned.
     */
    class RechargeOrder {
        @c_2(a = "out_trade_id")
        public String outTradeId;
        @c_2(a = "trade_order_info")
        public String tradeOrderInfo;
    }
}
