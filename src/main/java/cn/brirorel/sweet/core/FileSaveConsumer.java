/*
 * Action1 bound to a File. Each emitted String is passed with that file to
 * IMSessionImpl.cleanupFile, and nothing is returned.
 */
package cn.brirorel.sweet.core;

import java.io.File;

import rx.functions.Action1;

final class FileSaveConsumer implements Action1 {
    private final File file;
    private FileSaveConsumer(File file) {
        this.file = file;
    }

    public static Action1 create(File file) {
        return new FileSaveConsumer(file);
    }

    @Override
    public void call(Object value) {
        IMSessionImpl.cleanupFile(file, (String) value);
    }
}
