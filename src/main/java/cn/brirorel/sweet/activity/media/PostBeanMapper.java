/*
 * Shared stateless Func1 that casts each item to BlogManager.PostBean and returns
 * PicturePreview3DActivity.isPostPresent for it.
 */
package cn.brirorel.sweet.activity.media;

import cn.brirorel.sweet.core.BlogManager;

final class PostBeanMapper implements rx.functions.Func1 {

    private static final PostBeanMapper INSTANCE = new PostBeanMapper();

    private PostBeanMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return PicturePreview3DActivity.isPostPresent((BlogManager.PostBean) obj);
    }
}
