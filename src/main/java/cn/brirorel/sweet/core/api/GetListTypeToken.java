package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogInfo;

import java.util.List;

/**
 * Supplies Observable<Response<List<BlogInfo>>> for getContentList; owner is only stored, never read.
 */
class GetListTypeToken extends com.google.gson.reflect.TypeToken<rx.Observable<Response<List<BlogInfo>>>> {

    final ContentApi2 owner;

    GetListTypeToken(final ContentApi2 owner) {
        this.owner = owner;
    }
}
