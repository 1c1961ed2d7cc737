/*
 * Stateless shared Func1 that turns each UploadTaskGroup.UploadInfo into the key returned by
 * BlogManager.PostTask.getUploadKey; instance() returns the single instance.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.cloud.UploadTaskGroup;

final class BlogTypeMapper implements rx.functions.Func1 {

    private BlogTypeMapper() {
    }

    private static final BlogTypeMapper INSTANCE = new BlogTypeMapper();

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BlogManager.PostTask.getUploadKey((UploadTaskGroup.UploadInfo) o);
    }
}
