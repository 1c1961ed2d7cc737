package cn.brirorel.sweet.core;

import java.io.File;

import f.d.z;

/**
 * Stateless wrapper around Avatar.copyToUploads, so one instance is shared by all callers.
 */
final class AvatarFileFunction implements z {
    private static final AvatarFileFunction INSTANCE = new AvatarFileFunction();
    private AvatarFileFunction() {
    }

    public static z create() {
        return INSTANCE;
    }

    @Override
    public Object a(Object file) {
        return Avatar.copyToUploads((File) file);
    }
}
