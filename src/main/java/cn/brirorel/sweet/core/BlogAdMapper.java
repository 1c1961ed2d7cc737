package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.PostInfo;

/**
 * Routes each incoming PostInfo to map on the UploadCallback given at creation.
 */
final class BlogAdMapper implements f.d.z {
    private final BlogManager.UploadCallback owner;

    private BlogAdMapper(BlogManager.UploadCallback uploadCallback) {
        owner = uploadCallback;
    }

    public static f.d.z of(BlogManager.UploadCallback callback) {
        return new BlogAdMapper(callback);
    }

    @Override
    public Object a(Object o) {
        return owner.map((PostInfo) o);
    }
}
