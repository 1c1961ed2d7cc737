/*
 * Supplies the Observable<Response<Void>> Type for setBackgroundState; the owner field is stored
 * but never read here.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

class BackgroundTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Void>>> {

    final LoginApiImpl owner;

    BackgroundTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
