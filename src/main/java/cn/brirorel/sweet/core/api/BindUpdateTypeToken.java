/*
 * Captures Observable<Response<Void>> through Gson's TypeToken, so updateAccountBind can pass the
 * full generic type.
 */
package cn.brirorel.sweet.core.api;

class BindUpdateTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>> {
    final UserApiClient api;

    BindUpdateTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
