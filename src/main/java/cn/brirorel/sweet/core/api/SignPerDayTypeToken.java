/*
 * Captures Observable<Response<SignInResult>> through Gson's TypeToken, so getSignPerDay passes
 * the full generic type.
 */
package cn.brirorel.sweet.core.api;

class SignPerDayTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.SignInResult>>> {
    final UserApiClient api;

    SignPerDayTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
