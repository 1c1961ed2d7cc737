/*
 * Resolves the app's storage directories under the external files directory, creates them in the
 * background when the class is initialized, and builds timestamped file names inside them. It also
 * keeps per-path reference counts, so a cache file that is still in use is not deleted. init must
 * run before any directory getter, because getBaseDir dereferences appContext. The reference
 * counts live in one shared map, and every read or write of it locks on that map.
 */
package cn.brirorel.sweet.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import rx.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class CacheDirs {

    /**
     * Set only by init. Until then it is null and getBaseDir throws a NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * SimpleDateFormat is not thread-safe, so timestamp() locks on this instance. The pattern is a
     * two-digit year through seconds, then a dash and three digits of milliseconds.
     */
    private static final SimpleDateFormat timestampFormat;
    /**
     * Maps an absolute path to its count. Entries exist only while the count is at least 1: addRef
     * starts them at 1, and releaseRef removes them when the count drops to 0.
     */
    private static final Map<String, Integer> refCounts;

    static {
        timestampFormat = new SimpleDateFormat("yyMMddHHmmss-SSS", Locale.US);
        refCounts = new LinkedHashMap<>();
    }

    public static void init(Context context) {
        appContext = context;
        // initDirs subscribes on the io scheduler, so init returns before the directories exist.
        initDirs();
    }

    private static void initDirs() {
        File baseFile = getBaseDir();
        // Every DirType is emitted, including ROOT, which resolves to the base directory itself.
        Observable.from(DirType.values())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new DirInitTask(baseFile));
    }

    public static boolean isEmulated() {
        return Environment.isExternalStorageEmulated();
    }

    public static void addRef(@NonNull File cacheFile) {
        addRef(cacheFile.getAbsolutePath());
    }

    /**
     * Empty paths are ignored. Calls on the same path stack, so two addRef calls followed by one
     * releaseRef leave a count of 1.
     */
    public static void addRef(@NonNull String path) {
        if (StringUtils2.isEmpty(path)) {
            return;
        }

        synchronized (refCounts) {
            Integer count = refCounts.get(path);
            refCounts.put(path, (count == null ? 1 : count + 1));
        }
    }

    /**
     * Releasing a path that has no entry does nothing. The entry is removed at zero, so the count
     * never goes negative.
     */
    public static void releaseRef(@NonNull File cacheFile) {
        String path = cacheFile.getAbsolutePath();
        if (StringUtils2.isEmpty(path)) {
            return;
        }

        synchronized (refCounts) {
            Integer count = refCounts.get(path);
            if (count == null) {
                return;
            }

            int newCount = count - 1;
            if (newCount <= 0) {
                refCounts.remove(path);
            } else {
                refCounts.put(path, newCount);
            }
        }
    }

    /**
     * Returns false when the path is referenced, the file is missing or the delete fails. The
     * check and the delete both happen under the lock, so an addRef cannot land between them.
     */
    public static boolean deleteIfUnreferenced(@NonNull File cacheFile) {
        boolean ref = false;
        String path = cacheFile.getAbsolutePath();
        synchronized (refCounts) {
            if (!StringUtils2.isEmpty(path)) {
                Integer count;
                count = refCounts.get(path);

                if(count != null && count > 0) {
                    ref = true;
                }
            }

            if (ref) {
                return false;
            }

            return cacheFile.exists() && cacheFile.delete();
        }
    }

    @NonNull
    public static File getBaseDir() {
        // getExternalFilesDir may return null when external storage is unavailable. The fallback
        // then builds the same per-package path under the external storage root by hand.
        File baseDir = appContext.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                    + appContext.getPackageName() + "/files/");
        }

        return baseDir;
    }

    @NonNull
    public static File getDir(DirType type) {
        return new File(getBaseDir(), type.value);
    }

    @NonNull
    public static File getCacheDir() {
        return getDir(DirType.CACHE);
    }

    @NonNull
    public static File getDownloadsDir() {
        return getDir(DirType.DOWNLOADS);
    }

    @NonNull
    public static File getUploadsDir() {
        return getDir(DirType.UPLOADS);
    }

    @NonNull
    public static File getTempDir() {
        return getDir(DirType.TEMP);
    }

    @NonNull
    public static File getDatabasesDir() {
        return getDir(DirType.DATABASES);
    }

    @NonNull
    public static File getDir(DirType type, String name) {
        return new File(getDir(type), name);
    }

    @NonNull
    public static File timestampedDir(DirType type, String prefix, String suffix) {
        if (prefix == null) {
            prefix = timestamp();
        } else {
            prefix += timestamp();
        }

        if (suffix != null) {
            prefix += suffix;
        }

        return new File(getDir(type), prefix);
    }

    @NonNull
    public static File newTimestampedDir(DirType type) {
        return timestampedDir(type, null, null);
    }

    @NonNull
    public static String timestamp() {
        synchronized (timestampFormat) {
            return timestampFormat.format(new Date());
        }
    }

    /**
     * Each value is a relative path ending in "/", and a child's value starts with its parent's
     * value. ROOT is "/", so CACHE becomes "/cache/". File(parent, child) still places these under
     * the base directory.
     */
    public enum DirType {
        ROOT(""),
        CACHE(ROOT, "cache"),
        DOWNLOADS(ROOT, "downloads"),
        UPLOADS(ROOT, "uploads"),
        TEMP(ROOT, "temp"),
        DATABASES(ROOT, "db"),;

        String value;

        DirType(String value) {
            this.value = value + "/";
        }

        DirType(DirType parent, String child) {
            this.value = parent.value + child + "/";
        }
    }
}
