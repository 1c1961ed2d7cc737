package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.ProductInfo;
import com.google.gson.reflect.TypeToken;
import rx.Observable;

import java.util.List;

/**
 * Type argument matches getRechargeList's return type; GoldApiClient reads it through getType().
 */
class RechargeListTypeToken extends TypeToken<Observable<Response<List<ProductInfo>>>> {
    final GoldApiClient client;

    RechargeListTypeToken(GoldApiClient client) {
        this.client = client;
    }
}
