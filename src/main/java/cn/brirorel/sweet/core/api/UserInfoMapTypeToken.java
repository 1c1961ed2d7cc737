/*
 * Gson TypeToken capturing Observable<Response<Map<String, Object>>> as a runtime Type, for
 * UserApiClient.getUserInfoMap.
 */
package cn.brirorel.sweet.core.api;

class UserInfoMapTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<java.util.Map<java.lang.String, java.lang.Object>>>> {
    final UserApiClient api;

    UserInfoMapTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
