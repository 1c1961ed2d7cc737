/*
 * Gson TypeToken whose getType() gives Observable<Response<AccountInfo>>, the return type of
 * verifyAccountBind.
 */
package cn.brirorel.sweet.core.api;

class BindVerifyTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<cn.brirorel.sweet.core.net.Response<cn.brirorel.sweet.model.AccountInfo>>> {
    final UserApiClient api;

    BindVerifyTypeToken(UserApiClient api) {
        super();
        this.api = api;
    }
}
