/*
 * Stateless singleton Func1 that casts each value to a File and returns whatever
 * Avatar.copyToUploads gives back for it.
 */
package cn.brirorel.sweet.core;

import java.io.File;

import rx.functions.Func1;

final class AvatarFileFunction implements Func1 {
    private static final AvatarFileFunction INSTANCE = new AvatarFileFunction();
    private AvatarFileFunction() {
    }

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object file) {
        return Avatar.copyToUploads((File) file);
    }
}
