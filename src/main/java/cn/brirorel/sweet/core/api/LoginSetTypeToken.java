package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

import java.util.Map;

/**
 * Supplies the Map<String, Object> response type for setLoginInfo; owner is only stored.
 */
class LoginSetTypeToken extends com.a.a.c.a_2<f.bi<Response<Map<String, Object>>>> {

    final LoginApiImpl owner;

    LoginSetTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
