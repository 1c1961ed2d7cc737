/*
 * Captures Observable<Response<PersonalBlogList>> as a Gson TypeToken subclass, keeping the
 * generic arguments available at run time for the API using it.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.PersonalBlogList;

/**
 * Generic type token used by {@link ContentApi2}.
 */
class ModelResultType extends com.google.gson.reflect.TypeToken<rx.Observable<Response<PersonalBlogList>>> {

    final ContentApi2 owner;

    ModelResultType(ContentApi2 owner) {
        this.owner = owner;
    }
}
