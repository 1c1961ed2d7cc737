package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.GoldLog;
import com.a.a.c.a_2;
import f.bi;

import java.util.List;

/**
 * Type argument matches getDetails's return type; GoldApiClient reads it through b().
 */
class DetailsTypeToken extends a_2<bi<Response<List<GoldLog>>>> {
    final GoldApiClient client;

    DetailsTypeToken(GoldApiClient client) {
        this.client = client;
    }
}
