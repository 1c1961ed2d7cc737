/*
 * A stateless singleton Rx mapping step. It casts each emission to File, passes it to
 * BlogManager.copyToUploadDir and emits what that method returns.
 */
package cn.brirorel.sweet.core;

import java.io.File;

import rx.functions.Func1;

final class FileFunction implements Func1 {
    private static final FileFunction INSTANCE = new FileFunction();

    private FileFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object file) {
        return BlogManager.copyToUploadDir((File) file);
    }
}
