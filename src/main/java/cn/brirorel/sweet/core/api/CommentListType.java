package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.CommentInfo;

import java.util.List;

/**
 * Generic type token used by {@link ContentApi2}.
 */
class CommentListType extends com.google.gson.reflect.TypeToken<rx.Observable<Response<List<CommentInfo>>>> {

    /**
     * The type argument nests a List of CommentInfo inside Response inside Observable.
     */
    final ContentApi2 owner;

    CommentListType(ContentApi2 owner) {
        this.owner = owner;
    }
}
