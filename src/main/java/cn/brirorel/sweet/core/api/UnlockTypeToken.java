/*
 * Supplies unlockContent's Observable<Response<Void>> Type; the owner field is never read here.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

class UnlockTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Void>>> {

    final ContentApi2 owner;

    UnlockTypeToken(final ContentApi2 owner) {
        this.owner = owner;
    }
}
