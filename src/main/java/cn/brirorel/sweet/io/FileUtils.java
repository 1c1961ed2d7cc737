/*
 * Copies files, directory trees and streams into files, and deletes single files. Every stream is
 * closed in a finally block, even when the copy fails.
 */
package cn.brirorel.sweet.io;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Either returns true or throws; the input stream is closed after copyTo, even when copyTo
     * fails.
     */
    public static boolean copy(@NonNull File src, @NonNull File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            copyTo(in, dst);
        } finally {
            in.close();
        }
        return true;
    }

    public static boolean copyFile(@NonNull File src, @NonNull File dst) throws IOException {
        return copy(src, dst);
    }

    /**
     * Creates the target folder if needed, then copies each child, recursing into folders.
     * listFiles gives null when src is not a readable directory, and then nothing is copied.
     */
    public static void copyDirectory(@NonNull File src, @NonNull File dst) throws IOException {
        if (!dst.isDirectory() && !dst.mkdirs()) {
            throw new IOException("Can not create " + dst);
        }
        File[] files = src.listFiles();
        if (files != null) {
            for (File file : files) {
                File target = new File(dst, file.getName());
                if (file.isDirectory()) {
                    copyDirectory(file, target);
                } else {
                    copy(file, target);
                }
            }
        }
    }

    /**
     * FileOutputStream replaces any existing file. Data moves in 8192-byte blocks until read
     * returns -1.
     */
    public static void copyTo(@NonNull InputStream in, @NonNull File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
        }
    }

    /**
     * False for null or when the delete fails; File.delete does not remove a directory that still
     * has entries.
     */
    public static boolean delete(@Nullable File file) {
        return file != null && file.delete();
    }

    public static boolean deleteFile(@Nullable File file) {
        return delete(file);
    }
}
