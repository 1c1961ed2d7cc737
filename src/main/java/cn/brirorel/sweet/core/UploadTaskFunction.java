/*
 * An Rx mapping step that captures a name, three files and an int mode when it is created. For
 * each emitted value it calls BlogManager.createPostBean with those captured values and emits the
 * result. All fields are final, so one instance gives every emission the same settings.
 */
package cn.brirorel.sweet.core;

import java.io.File;

import rx.functions.Func1;

final class UploadTaskFunction implements Func1 {
    private final String name;
    private final File primaryFile;
    private final File backupFile;
    private final File tempFile;
    private final int mode;

    private UploadTaskFunction(String name, File primaryFile, File backupFile, File tempFile, int mode) {
        this.name = name;
        this.primaryFile = primaryFile;
        this.backupFile = backupFile;
        this.tempFile = tempFile;
        this.mode = mode;
    }

    public static Func1 create(String name, File primaryFile, File backupFile,
            File tempFile, int mode) {
        return new UploadTaskFunction(name, primaryFile, backupFile, tempFile, mode);
    }

    @Override
    public Object call(Object url) {
        // The emission goes in uncast as the last argument, after the five values fixed at
        // creation.
        return BlogManager.createPostBean(name, primaryFile, backupFile, tempFile, mode, url);
    }
}
