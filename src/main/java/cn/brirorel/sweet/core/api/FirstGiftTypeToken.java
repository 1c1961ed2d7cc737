/*
 * Captures Observable<Response<FirstGiftResult>> as a runtime Type through Gson's TypeToken, for
 * UserApiClient.getFirstGift.
 */
package cn.brirorel.sweet.core.api;

class FirstGiftTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.FirstGiftResult>>> {
    final UserApiClient api;

    FirstGiftTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
