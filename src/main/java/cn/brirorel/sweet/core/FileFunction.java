package cn.brirorel.sweet.core;

import java.io.File;

import f.d.z;

final class FileFunction implements z {
    private static final FileFunction INSTANCE = new FileFunction();

    private FileFunction() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object file) {
        return BlogManager.copyToUploadDir((File) file);
    }
}
