package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

/**
 * Generic type token used by {@link ContentApi2}.
 */
class VoidResultType1 extends com.a.a.c.a_2<f.bi<Response<Void>>> {

    final ContentApi2 owner;

    VoidResultType1(ContentApi2 owner) {
        this.owner = owner;
    }
}
