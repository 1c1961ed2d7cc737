package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogInfo;

/**
 * Generic type token used by {@link ContentApi2}.
 */
class BlogInfoListType extends com.google.gson.reflect.TypeToken<rx.Observable<Response<BlogInfo>>> {

    /**
     * The superclass type argument, Observable of Response<BlogInfo>, is what sets this class apart.
     */
    final ContentApi2 owner;

    BlogInfoListType(ContentApi2 owner) {
        this.owner = owner;
    }
}
