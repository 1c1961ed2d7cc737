package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Purse;
import com.a.a.c.a_2;
import f.bi;

/**
 * Type argument matches getGold's return type; GoldApiClient reads it through b().
 */
class GoldTypeToken extends a_2<bi<Response<Purse>>> {
    final GoldApiClient client;

    GoldTypeToken(GoldApiClient client) {
        this.client = client;
    }
}
