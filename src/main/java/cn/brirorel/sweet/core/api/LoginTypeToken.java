package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.LoginResult;

/**
 * Supplies Observable<Response<LoginResult>> for login; owner is only stored, never read here.
 */
class LoginTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<LoginResult>>> {

    final LoginApiImpl owner;

    LoginTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
