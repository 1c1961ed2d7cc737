package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

/**
 * Generic type token used by {@link ContentApi2}.
 */
class VoidResultType1 extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Void>>> {

    final ContentApi2 owner;

    VoidResultType1(ContentApi2 owner) {
        this.owner = owner;
    }
}
