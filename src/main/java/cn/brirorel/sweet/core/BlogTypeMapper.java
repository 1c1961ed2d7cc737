package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.cloud.UploadTaskGroup;

/**
 * Stateless shared instance. Maps each UploadInfo through PostTask.getUploadKey.
 */
final class BlogTypeMapper implements f.d.z {

    private BlogTypeMapper() {
    }

    private static final BlogTypeMapper INSTANCE = new BlogTypeMapper();

    public static f.d.z instance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return BlogManager.PostTask.getUploadKey((UploadTaskGroup.UploadInfo) o);
    }
}
