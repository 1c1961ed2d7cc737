/*
 * Gson TypeToken preserving Observable<Response<List<UserSummary>>>, element type included, for
 * the getOnlineList call.
 */
package cn.brirorel.sweet.core.api;

class OnlineListTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<java.util.List<cn.brirorel.sweet.model.UserSummary>>>> {
    final UserApiClient api;

    OnlineListTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
