/*
 * Writes one or more files into a new zip archive, each as a flat entry named after the file
 * alone, copying bytes through 8192-byte buffers.
 */
package cn.brirorel.sweet.io;

import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具
 */
public final class ZipFiles {

    private static final int BUFFER_SIZE = 2 * 1024 * 4;

    private ZipFiles() {
    }

    public static void zip(@NonNull File zipFile, File... files) throws IOException {
        // With no files the method returns before opening zipFile, so no archive is created or
        // truncated.
        if (files == null || files.length == 0) {
            return;
        }
        FileOutputStream fos = new FileOutputStream(zipFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER_SIZE);
        ZipOutputStream zos = new ZipOutputStream(bos);

        for (File file : files) {
            if (file != null) {
                addFile(zos, file);
            }
        }

        zos.setComment("I feel like I forgot to shoot something...");

        // Closing the zip stream writes the archive's directory and comment and closes the
        // buffered and file streams beneath it.
        zos.close();
    }

    public static void addFile(@NonNull ZipOutputStream zos, @NonNull File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis, BUFFER_SIZE);

        // Only the bare name is used, so two files with the same name in different folders make
        // putNextEntry throw a ZipException for the duplicate entry.
        ZipEntry entry = new ZipEntry(file.getName());
        zos.putNextEntry(entry);
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = bis.read(buffer)) != -1) {
            zos.write(buffer, 0, count);
        }
        bis.close();
        zos.flush();
        zos.closeEntry();
    }
}
