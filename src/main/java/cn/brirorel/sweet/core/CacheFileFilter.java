/*
 * Glide disk-cache writer that fills a cache entry by copying one fixed file. write() passes that
 * file and Glide's target path to Avatar.copyFile and returns its boolean, which Glide reads as
 * success or failure.
 */
package cn.brirorel.sweet.core;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

final class CacheFileFilter implements DiskCache.Writer {
    private final File file;

    private CacheFileFilter(File file) {
        this.file = file;
    }

    public static DiskCache.Writer forFile(File file) {
        return new CacheFileFilter(file);
    }

    @Override
    public boolean write(File pathname) {
        return Avatar.copyFile(file, pathname);
    }
}
