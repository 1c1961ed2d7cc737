package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.ProductInfo;
import com.a.a.c.a_2;
import f.bi;

import java.util.List;

/**
 * Type argument matches getRechargeList's return type; GoldApiClient reads it through b().
 */
class RechargeListTypeToken extends a_2<bi<Response<List<ProductInfo>>>> {
    final GoldApiClient client;

    RechargeListTypeToken(GoldApiClient client) {
        this.client = client;
    }
}
