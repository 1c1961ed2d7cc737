package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.LoginResult;

/**
 * Supplies f.bi<Response<LoginResult>> for login; owner is only stored, never read here.
 */
class LoginTypeToken extends com.a.a.c.a_2<f.bi<Response<LoginResult>>> {

    final LoginApiImpl owner;

    LoginTypeToken(final LoginApiImpl owner) {
        this.owner = owner;
    }
}
