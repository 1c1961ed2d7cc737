/*
 * Captures Observable<Response<UserInfo2>> through Gson's TypeToken, so getUserInfo passes the
 * full generic return type.
 */
package cn.brirorel.sweet.core.api;

class UserInfoTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.UserInfo2>>> {
    final UserApiClient api;

    UserInfoTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
