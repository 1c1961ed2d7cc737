package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AliveInfo;

/**
 * Supplies Observable<Response<AliveInfo>> for checkAlive; owner is only stored, never read here.
 */
class AliveTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<AliveInfo>>> {

    final LoginApiImpl owner;

    AliveTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
