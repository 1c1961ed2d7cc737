/*
 * Rx Func1 that casts each emitted item to PostInfo and emits what the captured UploadCallback's
 * map returns for it; of() is the only way to build one.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.PostInfo;

final class BlogAdMapper implements rx.functions.Func1 {
    private final BlogManager.UploadCallback owner;

    private BlogAdMapper(BlogManager.UploadCallback uploadCallback) {
        owner = uploadCallback;
    }

    public static rx.functions.Func1 of(BlogManager.UploadCallback callback) {
        return new BlogAdMapper(callback);
    }

    @Override
    public Object call(Object o) {
        return owner.map((PostInfo) o);
    }
}
