package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import com.a.a.c.a_2;
import f.bi;

/**
 * Type argument matches createRechargeOrder's return type; GoldApiClient reads it through b().
 */
class RechargeOrderTypeToken extends a_2<bi<Response<GoldApi.RechargeOrder>>> {
    final GoldApiClient client;

    RechargeOrderTypeToken(GoldApiClient client) {
        this.client = client;
    }
}
