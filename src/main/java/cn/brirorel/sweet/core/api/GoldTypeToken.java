package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Purse;
import com.google.gson.reflect.TypeToken;
import rx.Observable;

/**
 * Type argument matches getGold's return type; GoldApiClient reads it through getType().
 */
class GoldTypeToken extends TypeToken<Observable<Response<Purse>>> {
    final GoldApiClient client;

    GoldTypeToken(GoldApiClient client) {
        this.client = client;
    }
}
