package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import com.google.gson.reflect.TypeToken;
import rx.Observable;

/**
 * Type argument matches createRechargeOrder's return type; GoldApiClient reads it through getType().
 */
class RechargeOrderTypeToken extends TypeToken<Observable<Response<GoldApi.RechargeOrder>>> {
    final GoldApiClient client;

    RechargeOrderTypeToken(GoldApiClient client) {
        this.client = client;
    }
}
