package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

/**
 * Generic type token used by {@link ContentApi2}.
 */
class VoidResultType2 extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Void>>> {

    /**
     * Same type argument as VoidResultType1, 3 and 4; only the class differs.
     */
    final ContentApi2 owner;

    VoidResultType2(ContentApi2 owner) {
        this.owner = owner;
    }
}
