/*
 * Supplies the Observable<Response<Map<String, Object>>> Type for setLoginInfo; the owner field is
 * stored but never read here.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

import java.util.Map;

class LoginSetTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Map<String, Object>>>> {

    final LoginApiImpl owner;

    LoginSetTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
