package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogState;

/**
 * Supplies Observable<Response<BlogState>> for getZoneCount; owner is only stored, never read here.
 */
class ZoneCountTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<BlogState>>> {

    final ContentApi2 owner;

    ZoneCountTypeToken(final ContentApi2 owner) {
        this.owner = owner;
    }
}
