package cn.brirorel.sweet.core;

import java.io.File;

import f.d.c_2;

/**
 * Returns nothing. The file fixed at creation goes with each String to cleanupFile.
 */
final class FileSaveConsumer implements c_2 {
    private final File file;
    private FileSaveConsumer(File file) {
        this.file = file;
    }

    public static c_2 create(File file) {
        return new FileSaveConsumer(file);
    }

    @Override
    public void a(Object value) {
        IMSessionImpl.cleanupFile(file, (String) value);
    }
}
