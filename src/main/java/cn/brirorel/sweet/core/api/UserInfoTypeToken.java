package cn.brirorel.sweet.core.api;

/**
 * The generic superclass keeps the full response type readable at run time.
 */
class UserInfoTypeToken extends com.a.a.c.a_2<f.bi<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UserInfo2>>> {
    final UserApiClient api;

    UserInfoTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
