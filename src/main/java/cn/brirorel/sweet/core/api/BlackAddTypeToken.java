/*
 * Captures Observable<Response<Void>> as a Type that survives erasure, for
 * UserApiClient.addBlack's invoker lookup.
 */
package cn.brirorel.sweet.core.api;

class BlackAddTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>> {
    final UserApiClient api;

    BlackAddTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
