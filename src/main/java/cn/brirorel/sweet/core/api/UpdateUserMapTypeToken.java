package cn.brirorel.sweet.core.api;

/**
 * The generic superclass keeps the full response type readable at run time.
 */
class UpdateUserMapTypeToken extends com.a.a.c.a_2<f.bi<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UpdateUserInfoResult>>> {
    final UserApiClient api;

    UpdateUserMapTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
