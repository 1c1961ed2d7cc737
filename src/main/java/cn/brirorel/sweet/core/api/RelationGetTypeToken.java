/*
 * Gson TypeToken that keeps Observable<Response<RelationInfo>> as a full generic Type for
 * getRelation's invoker lookup.
 */
package cn.brirorel.sweet.core.api;

class RelationGetTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.RelationInfo>>> {
    final UserApiClient api;

    RelationGetTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
