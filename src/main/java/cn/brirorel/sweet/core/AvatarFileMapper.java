package cn.brirorel.sweet.core;

import java.io.File;

final class AvatarFileMapper implements f.d.z {

    private final String key;

    private AvatarFileMapper(String key) {
        this.key = key;
    }

    public static f.d.z create(String key) {
        return new AvatarFileMapper(key);
    }

    /**
     * The argument must be a File, or the cast throws. Every file is paired with the key given at
     * creation.
     */
    @Override
    public Object a(Object file) {
        return Avatar.fromFile(key, (File) file);
    }

}
