package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.GoldLog;
import com.google.gson.reflect.TypeToken;
import rx.Observable;

import java.util.List;

/**
 * Type argument matches getDetails's return type; GoldApiClient reads it through getType().
 */
class DetailsTypeToken extends TypeToken<Observable<Response<List<GoldLog>>>> {
    final GoldApiClient client;

    DetailsTypeToken(GoldApiClient client) {
        this.client = client;
    }
}
