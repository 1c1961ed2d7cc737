/*
 * Adapts Avatar.uploadRemote to an Rx Func1: each File passed to call is uploaded under the key
 * fixed at creation, and the upload's result is returned unchanged.
 */
package cn.brirorel.sweet.core;

import java.io.File;

final class AvatarFileMapper implements rx.functions.Func1 {

    private final String key;

    private AvatarFileMapper(String key) {
        this.key = key;
    }

    public static rx.functions.Func1 create(String key) {
        return new AvatarFileMapper(key);
    }

    @Override
    public Object call(Object file) {
        return Avatar.uploadRemote(key, (File) file);
    }

}
