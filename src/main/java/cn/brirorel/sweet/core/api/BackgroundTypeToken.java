package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

/**
 * Same generic argument as MonitorTypeToken; used for setBackgroundState. owner is never read
 * here.
 */
class BackgroundTypeToken extends com.a.a.c.a_2<f.bi<Response<Void>>> {

    final LoginApiImpl owner;

    BackgroundTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
