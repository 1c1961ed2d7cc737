/*
 * Supplies getShareUrl's Observable<Response<Map<String, Object>>> Type; the owner field is stored
 * but never read here.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;

import java.util.Map;

class ShareUrlTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<Map<String, Object>>>> {

    final ContentApi2 owner;

    ShareUrlTypeToken(final ContentApi2 owner) {
        this.owner = owner;
    }
}
