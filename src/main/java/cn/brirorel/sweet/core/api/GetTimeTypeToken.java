package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Timestamp;

/**
 * Supplies Observable<Response<Timestamp>> for getTime; owner is only stored, never read here.
 */
class GetTimeTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Timestamp>>> {

    final LoginApiImpl owner;

    GetTimeTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
