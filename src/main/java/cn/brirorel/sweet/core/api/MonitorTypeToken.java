/*
 * Supplies setMonitor's Observable<Response<Void>> Type; the owner field is never read here.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

class MonitorTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Void>>> {

    final LoginApiImpl owner;

    MonitorTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
