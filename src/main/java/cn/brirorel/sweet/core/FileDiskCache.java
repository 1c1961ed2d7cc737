package cn.brirorel.sweet.core;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 基于{@linkplain DiskLruCache DiskLruCache}的文件磁盘缓存。提供线程安全的文件读写操作。
 */
@SuppressWarnings("TryFinallyCanBeTryWithResources")
public class FileDiskCache {
    private static final String LOG_TAG = "DiskLruCache";
    /**
     * Created lazily in getInstance and kept for the life of the process.
     */
    private static FileDiskCache INSTANCE;
    private static final int APP_VERSION = 1;
    private static final int VALUE_COUNT = 1;
    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes.
     */
    static final int DEFAULT_MAX_SIZE = 250 * 1024 * 1024;  // 250M
    private final KeyedLocks keyLocks = new KeyedLocks();
    private final File directory;
    private final int maxSize;
    private DiskLruCache diskLruCache;

    /**
     * 创建{@link FileDiskCache}的单例对象。
     * <p>
     * 注：目前此类最大缓存数量固定为{@value #DEFAULT_MAX_SIZE} bytes, 存储路径为
     * {@link CacheDirs#getCacheDir() CacheDirs.getCacheDir()}.
     * </p>
     *
     * @return {@link FileDiskCache}单例对象
     */
    public synchronized static FileDiskCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FileDiskCache(CacheDirs.getCacheDir(), DEFAULT_MAX_SIZE);
        }
        return INSTANCE;
    }

    private FileDiskCache(File directory, int maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache on first use. Because it is synchronized, concurrent callers share one
     * DiskLruCache. After resetCache, the next call opens it again.
     */
    private synchronized DiskLruCache openCache() throws IOException {
        if (diskLruCache == null) {
            diskLruCache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, maxSize);
        }
        return diskLruCache;
    }

    private synchronized void resetCache() {
        diskLruCache = null;
    }

    /**
     * 从缓存目录中先查询指定关键字对应的缓存文件。
     *
     * @param key 指定关键字
     * @return 若存在缓存则返回缓存文件，否则返回null
     */
    public File getFile(String key) {
        File result = null;
        try {
            // An IOException from opening or reading is treated the same as a miss, and null is
            // returned.
            DiskLruCache.Value value = openCache().get(key);
            if (value != null) {
                result = value.getFile(0);
            }
        } catch (IOException ignore) {
            //ignore
        }
        return result;
    }

    /**
     * 将给定的{@link DiskCache.Writer writer}写入指定关键字的缓存中。
     *
     * @param key        {@link String}的关键字
     * @param dataWriter 用于写入关键字的数据
     */
    public void put(String key, DiskCache.Writer dataWriter) {
        // The per-key lock serializes writers of the same key. Writers of different keys run in
        // parallel.
        keyLocks.lock(key);
        try {
            DiskLruCache.Editor editor = null;
            try {
                editor = openCache().edit(key);
                // With no editor, the call returns without writing. The lock is still released in
                // the outer finally.
                if (editor == null) {
                    return;
                }
                // Commits only when the writer reports success. Once an editor was obtained,
                // editor.abortUnlessCommitted() runs in the finally block either way.
                if (dataWriter.write(editor.getFile(0))) {
                    editor.commit();
                }
            } finally {
                if (editor != null) {
                    editor.abortUnlessCommitted();
                }
            }
        } catch (IOException ignore) {
            //ignore
        } finally {
            // Released in finally, so an exception or early return never leaves the key locked.
            keyLocks.unlock(key);
        }
    }

    /**
     * 从缓存中删除指定关键字的缓存文件。
     *
     * @param key {@link String}的关键字
     */
    public void delete(String key) {
        try {
            // Takes no per-key lock. Failures are ignored, as in getFile.
            openCache().remove(key);
        } catch (IOException ignore) {
            //ignore
        }
    }

    /**
     * 清空所有缓存文件。
     */
    public synchronized void clear() {
        try {
            // The instance is dropped after clearing, so the next access reopens a fresh cache in
            // the same directory.
            openCache().delete();
        } catch (IOException ignore) {
            //ignore
        } finally {
            resetCache();
        }
    }

    /**
     * Ensures a limited number of delegate locks are used so we don't accidentally allow our
     * memory usage to get too high.
     */
    static final class KeyedLocks {
        /**
         * Maps a key to its shared entry. An entry stays here only while interestedThreads is
         * above zero.
         */
        private final Map<String, LockEntry> locks = new HashMap<>();
        private final LockPool lockPool = new LockPool();

        void lock(String key) {
            LockEntry entry;
            synchronized (this) {
                entry = locks.get(key);
                if (entry == null) {
                    entry = lockPool.obtain();
                    locks.put(key, entry);
                }
                // The count is raised under the monitor, but the lock is taken outside it. A
                // thread waiting on one key therefore does not block other keys from registering.
                entry.interestedThreads++;
            }
            entry.lock.lock();
        }

        void unlock(String key) {
            LockEntry entry;
            synchronized (this) {
                entry = locks.get(key);
                // Calling unlock without a matching lock throws IllegalArgumentException.
                if (entry == null || entry.interestedThreads <= 0) {
                    throw new IllegalArgumentException(
                            "Cannot release a lock that is not held"
                                    + ", key: "
                                    + key
                                    + ", interestedThreads: "
                                    + (entry == null ? 0 : entry.interestedThreads));
                }
                // The last interested thread removes the entry and returns it to the pool. Earlier
                // releasers leave it in place for the threads still waiting.
                if (--entry.interestedThreads == 0) {
                    LockEntry removed = locks.remove(key);
                    if (!removed.equals(entry)) {
                        throw new IllegalStateException("Removed the wrong lock"
                                + ", expected to remove: " + entry + ", but actually removed: " + removed
                                + ", key: " + key);
                    }
                    lockPool.recycle(removed);
                }
            }
            entry.lock.unlock();
        }

        private static class LockEntry {
            int interestedThreads;
            final Lock lock = new ReentrantLock();
        }

        private static class LockPool {
            /**
             * Keeps at most 10 idle entries. Any beyond that are left for garbage collection.
             */
            private static final int MAX_POOL_SIZE = 10;
            private final Queue<LockEntry> entries = new ArrayDeque<>();

            LockEntry obtain() {
                // The pool has its own monitor. It is reached from inside the KeyedLocks monitor.
                synchronized (entries) {
                    LockEntry entry = entries.poll();
                    return entry == null ? new LockEntry() : entry;
                }
            }

            void recycle(LockEntry entry) {
                synchronized (entries) {
                    if (entries.size() < MAX_POOL_SIZE) {
                        entries.offer(entry);
                    }
                }
            }
        }
    }
}
