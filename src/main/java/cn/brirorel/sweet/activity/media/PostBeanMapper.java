package cn.brirorel.sweet.activity.media;

import cn.brirorel.sweet.core.BlogManager;

/**
 * Stateless shared instance. The input must be a BlogManager.PostBean or the cast throws.
 */
final class PostBeanMapper implements f.d.z {

    private static final PostBeanMapper INSTANCE = new PostBeanMapper();

    private PostBeanMapper() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return PicturePreview3DActivity.isPostPresent((BlogManager.PostBean) obj);
    }
}
