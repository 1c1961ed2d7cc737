/*
 * Implements GoldApi by building each call at run time. A TypeToken subclass supplies the full
 * generic return type, the Invoker.Factory looks up an Invoker for that type, and the Invoker
 * receives the remote method name, a parameter map and that same type. The factory is set once,
 * from builder().setConfig(...).build(). If no factory was set, or it returns no Invoker, the
 * method returns null instead of an Observable, so callers must check before subscribing.
 */
package cn.brirorel.sweet.core.api;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import cn.api.core.Invoker;
import cn.api.core.RpcMethod;
import cn.api.core.Param;
import cn.brirorel.sweet.common.PayChannel;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.GoldLog;
import cn.brirorel.sweet.model.ProductInfo;
import cn.brirorel.sweet.model.Purse;
import rx.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class GoldApiClient implements GoldApi {
    private Invoker.Factory retrofit;

    public static final class Builder {
        private Invoker.Factory config;

        private Builder() {
        }

        public Builder setConfig(Invoker.Factory config) {
            this.config = config;
            return this;
        }

        public GoldApi build() {
            return new GoldApiClient(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private GoldApiClient(Builder builder) {
        assert builder != null;
        setRetrofit(builder);
    }

    private void setRetrofit(Builder builder) {
        this.retrofit = builder.config;
    }

    @Override
    @CheckResult
    @RpcMethod(name = "gold.get_gold")
    public Observable<Response<Purse>> getGold() {
        // A TypeToken subclass keeps its generic argument at run time, so getType yields
        // Observable<Response<Purse>> itself rather than the erased Observable class.
        Type type = new GoldTypeToken(this).getType();
        Invoker call = retrofit == null ? null : retrofit.get(type);
        if (call != null) {
            Map<String, ? super Object> params = buildParams();
            return (Observable<Response<Purse>>)call.invoke("gold.get_gold",
                    params,
                    type);
        }
        return null;
    }

    @Override
    @CheckResult
    @RpcMethod(name = "gold.get_rechage_list")
    public Observable<Response<List<ProductInfo>>> getRechargeList() {
        Type type = new RechargeListTypeToken(this).getType();
        Invoker call = retrofit == null ? null : retrofit.get(type);
        if (call != null) {
            Map<String, ? super Object> params = buildParams();
            return (Observable<Response<List<ProductInfo>>>)call.invoke("gold.get_rechage_list",
                    params,
                    type);
        }
        return null;
    }

    @Override
    @CheckResult
    @RpcMethod(name = "gold.recharge_order")
    public Observable<Response<RechargeOrder>> createRechargeOrder(@NonNull @Param(name = "product_id") String productId, @NonNull @Param(name = "pay_type") PayChannel payType) {
        Type type = new RechargeOrderTypeToken(this).getType();
        Invoker call = retrofit == null ? null : retrofit.get(type);
        if (call != null) {
            // The keys repeat the @Param names. A null productId or payType is dropped by
            // buildParams, so the request then goes out without that key.
            Map<String, ? super Object> params = buildParams("product_id", productId, "pay_type", payType);
            return (Observable<Response<RechargeOrder>>)call.invoke("gold.recharge_order",
                    params,
                    type);
        }
        return null;
    }

    @Override
    @CheckResult
    @RpcMethod(name = "gold.get_details")
    public Observable<Response<List<GoldLog>>> getDetails(@Param(name = "type") int type, @Param(name = "page") int page) {
        Type token = new DetailsTypeToken(this).getType();
        Invoker call = retrofit == null ? null : retrofit.get(token);
        if (call != null) {
            // The ints are boxed and never null, so both keys are always present; for example,
            // type 1 and page 2 give {type=1, page=2}.
            Map<String, ? super Object> params = buildParams("type", type, "page", page);
            return (Observable<Response<List<GoldLog>>>)call.invoke("gold.get_details",
                    params,
                    token);
        }
        return null;
    }

    /**
     * Arguments must alternate key, then value; an odd count makes objects[i + 1] run past the end
     * of the array. Pairs with a null value are left out, so buildParams("a", null) yields an
     * empty map. A repeated key keeps the later value.
     */
    private static Map<String, ? super Object> buildParams(Object... objects) {
        Map<String, ? super Object> params = new HashMap<>();
        for (int i = 0; i < objects.length; i += 2) {
            assert objects[i] instanceof String;
            String key = (String) objects[i];
            Object value = objects[i + 1];
            if (value != null) {
                params.put(key, value);
            }
        }
        return params;
    }
}
