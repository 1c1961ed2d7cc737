/*
 * Captures Observable<Response<Void>> as a runtime Type through Gson's TypeToken, for
 * UserApiClient.addReport.
 */
package cn.brirorel.sweet.core.api;

class ReportAddTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<Void>>> {
    final UserApiClient api;

    ReportAddTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
