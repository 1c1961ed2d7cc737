package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

/**
 * Generic type token used by {@link ContentApi2}.
 */
class VoidResultType4 extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Void>>> {

    /**
     * Same type argument as VoidResultType1 to 3; only the class differs.
     */
    final ContentApi2 owner;

    VoidResultType4(ContentApi2 owner) {
        this.owner = owner;
    }
}
