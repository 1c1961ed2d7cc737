package cn.brirorel.sweet.core;

import java.io.File;

import f.d.z;

final class UploadTaskFunction implements z {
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

    public static z create(String name, File primaryFile, File backupFile,
            File tempFile, int mode) {
        return new UploadTaskFunction(name, primaryFile, backupFile, tempFile, mode);
    }

    @Override
    public Object a(Object url) {
        return BlogManager.createPostBean(name, primaryFile, backupFile, tempFile, mode, url);
    }
}
