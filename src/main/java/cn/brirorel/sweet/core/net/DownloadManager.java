/*
 * Downloads each URL once while requests for it are pending, shares the file among all of them,
 * and reports progress and outcome on the main thread. enqueue groups requests by URL in the
 * shared map and starts a background download only for the first one. downloadFile checks
 * FileDiskCache, fetches with OkHttp into a temp file, stores it in the cache, and deliverFile
 * hands it out. Every access to the map synchronizes on it, and every callback goes through the
 * main-looper handler, which checks cancellation again before calling the request.
 */
package cn.brirorel.sweet.core.net;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;
import android.os.OperationCanceledException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.MainThread;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.FileDiskCache;
import cn.brirorel.sweet.util.DigestUtils;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.io.FileUtils;

import com.bumptech.glide.load.engine.cache.DiskCache;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public final class DownloadManager {

    private static final String TAG = "DownloadManager";

    private static final int MSG_PROGRESS = 1;

    /**
     * Created lazily by double-checked locking; volatile makes the fully built instance visible to
     * other threads.
     */
    private static volatile DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so every progress, success and error callback runs on the main
     * thread.
     */
    private final Handler handler;
    /**
     * Pending requests keyed by URL. The first enqueue for a URL creates its list and starts the
     * download; later ones just join that list.
     */
    private final Map<String, List<DownloadRequest>> requests = new LinkedHashMap<>();

    private DownloadManager() {
        this.handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    public DownloadRequest enqueue(@NonNull final DownloadRequest request) {
        if (request.isCanceled()) {
            throw new IllegalArgumentException("The request has been canceled.");
        }
        String key = request.getUrl();

        final String url = key;
        boolean isDownloading;
        // Lookup and insertion happen under one lock, so of two concurrent enqueues for a URL only
        // one sees no list and starts the download.
        synchronized (requests) {
            List<DownloadRequest> queue = requests.get(key);
            isDownloading = queue != null;
            if (!isDownloading) {
                queue = new LinkedList<>();
                requests.put(key, queue);
            }
            queue.add(request);
        }

        if (!isDownloading) {
            SweetApplication.getAppComponent()
                    .getExecutor()
                    .submit(new Runnable() {
                        @Override
                        public void run() {
                            startDownload(url);
                        }
                    });
        }
        return request;
    }

    final void startDownload(String url) {
        downloadFile(url);
    }

    /**
     * Runs on the executor thread. The order is cache lookup, idle check, network fetch, second
     * idle check, copy to a temp file, cache store, then delivery. Each idle check lets a URL
     * whose requests were all canceled stop before the next costly step.
     */
    private void downloadFile(String url) {
        String key = DigestUtils.digest(url);

        FileDiskCache cache = FileDiskCache.getInstance();
        File cache_file = cache.getFile(key);
        if (cache_file != null) {
            List<DownloadRequest> pending;
            synchronized (requests) {
                pending = requests.get(url);
            }
            try {
                deliverFile(url, cache_file);
            } finally {
                synchronized (requests) {
                    // deliverFile normally removes the entry itself; this also clears it if
                    // delivery throws, but only while the map still holds the same list object, so
                    // a list started by a newer enqueue survives.
                    if (pending != null && requests.get(url) == pending) {
                        requests.remove(url);
                    }
                }
            }
            return;
        }

        if (isIdle(url)) {
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IOException io_ex) {
            failAll(url, io_ex);
            return;
        }

        if (!response.isSuccessful()) {
            response.close();
            failAll(url, new NetworkErrorException("code=" + response.code()));
            return;
        }

        if (isIdle(url)) {
            response.close();
            return;
        }

        ResponseBody body = response.body();
        long total = body.contentLength();
        InputStream is = body.byteStream();
        File tmp_file = CacheDirs.newTimestampedDir(CacheDirs.DirType.TEMP);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(tmp_file);
            byte[] buffer = new byte[8192];
            int read;
            long done = 0;
            List<DownloadRequest> queue = new LinkedList<>();
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                // contentLength is -1 when the length is unknown; progress is then skipped during
                // the copy and a single 100 is sent after it.
                if (total > -1) {
                    done += read;
                    // Truncated percent: with total 20000, after 8192 bytes it is 40 and after
                    // 16384 bytes it is 81.
                    int progress = (int) ((done / (float) total) * 100);
                    // queue is scratch space; dispatchProgress refills it from the map on every
                    // chunk, so requests that join or cancel mid-download are picked up.
                    dispatchProgress(url, queue, progress);
                }
            }
            os.flush();
            os.close();

            if (total < 0) {
                dispatchProgress(url, queue, 100);
            }

            // The writer copies the temp file into the file the cache supplies, returning false if
            // the copy throws.
            cache.put(key, new DiskCache.Writer() {
                @Override
                public boolean write(File file) {
                    return copyFile(tmp_file, file);
                }
            });

            // Delivery uses the cached file, not the temp file, because the temp file is deleted
            // in finally.
            File file = cache.getFile(key);
            if (file == null) {
                failAll(url, new IOException("缓存失败."));
            } else {
                deliverFile(url, file);
            }
        } catch (IOException ex) {
            failAll(url, ex);
        } finally {
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            body.close();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // FileUtils.delete is reached on every exit path, including an
            // OperationCanceledException thrown from dispatchProgress.
            FileUtils.delete(tmp_file);
        }

    }

    private static boolean copyFile(File src, File dst) {
        try {
            FileUtils.copy(src, dst);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }


    /**
     * Snapshots the URL's current requests and posts the percent to each one not canceled. If none
     * remain it throws OperationCanceledException, an unchecked exception that the IOException
     * catch in downloadFile lets through; this stops the copy, while the finally block still
     * closes the streams.
     */
    private void dispatchProgress(String url, List<DownloadRequest> queue, int progress) {
        collectRequests(url, queue);
        if (queue.isEmpty()) {
            throw new OperationCanceledException();
        }
        for (DownloadRequest request : queue) {
            if (!request.isCanceled()) {
                handler.obtainMessage(MSG_PROGRESS, progress, 0, request)
                        .sendToTarget();
            }
        }
    }

    /**
     * Removes all requests for the URL, then serves each one. A request with no path gets the
     * cached file itself. A request with a path gets a copy, made once per distinct path; the copy
     * or its failure is stored in result, so a later request for the same path reuses it.
     */
    private void deliverFile(String url, File file) {
        List<DownloadRequest> queue = takeRequests(url, true);
        Map<String, Object> result = new LinkedHashMap<>();
        for (DownloadRequest request : queue) {
            String path = request.getPath();
            if (StringUtils2.isEmpty(path)) {
                postFile(request, file);
            } else {
                Object obj = result.get(path);
                if (obj instanceof File) {
                    postFile(request, (File) obj);
                } else if (obj instanceof IOException) {
                    postError(request, (IOException) obj);
                } else {
                    File dst = new File(path);
                    IOException ex = null;
                    try {
                        dst.getParentFile().mkdirs();
                        boolean success = FileUtils.copyFile(file, dst);
                        if (!success) {
                            ex = new IOException("Can not copy file");
                        }
                    } catch (IOException io_ex) {
                        ex = io_ex;
                    }
                    if (ex != null) {
                        postError(request, ex);
                        result.put(path, ex);
                    } else {
                        result.put(path, dst);
                        postFile(request, dst);
                    }
                }
            }
        }
    }

    /**
     * Cancellation is checked here and again in notifyFile on the main thread, because cancel can
     * run between posting and running; postError does the same.
     */
    private void postFile(final DownloadRequest request, final File file) {
        if (!request.isCanceled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyFile(request, file);
                }
            });
        }
    }

    private static void notifyFile(DownloadRequest request, File file) {
        if (!request.isCanceled()) {
            request.onSuccess(file);
        }
    }

    private void postError(final DownloadRequest request, final Throwable e) {
        if (!request.isCanceled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyError(request, e);
                }
            });
        }
    }

    private static void notifyError(DownloadRequest request, Throwable e) {
        if (!request.isCanceled()) {
            request.onError(e);
        }
    }

    /**
     * Takes the URL's requests out of the map first, so a later enqueue starts a fresh download,
     * then posts the same error to each.
     */
    private void failAll(String url, Throwable error) {
        for (DownloadRequest request : takeRequests(url, true)) {
            postError(request, error);
        }
    }

    /**
     * Sets the flag and removes the request under the map lock. If the list empties, the URL entry
     * goes too, so the running download sees the URL as idle or aborts at its next progress step.
     * Callbacks already posted are still filtered by the flag.
     */
    public void cancel(@NonNull DownloadRequest request) {
        String key = request.getUrl();
        synchronized (requests) {
            request.canceled.set(true);
            List<DownloadRequest> queue = requests.get(key);
            if (queue != null) {
                queue.remove(request);
                if (queue.isEmpty()) {
                    requests.remove(key);
                }
            }
        }
    }

    /**
     * True when no request waits for the URL: the entry is missing or its list is empty.
     */
    private boolean isIdle(String url) {
        synchronized (requests) {
            List<DownloadRequest> queue = requests.get(url);
            return queue == null || queue.isEmpty();
        }
    }

    /**
     * Copies the URL's requests into a new list under the lock, so callers can iterate without
     * holding it. With remove set the entry also leaves the map. The result is empty, never null,
     * when nothing is pending.
     */
    @NonNull
    private List<DownloadRequest> takeRequests(String url, boolean remove) {
        List<DownloadRequest> queue = new LinkedList<>();
        synchronized (requests) {
            List<DownloadRequest> list;
            if (remove) {
                list = requests.remove(url);
            } else {
                list = requests.get(url);
            }
            if (list != null && !list.isEmpty()) {
                queue.addAll(list);
            }
        }
        return queue;
    }

    private void collectRequests(String url, List<DownloadRequest> out) {
        out.clear();
        synchronized (requests) {
            List<DownloadRequest> queue = requests.get(url);
            if (queue != null && !queue.isEmpty()) {
                out.addAll(queue);
            }
        }
    }

    /**
     * One caller's interest in a URL, with an optional destination path. Subclasses override the
     * main-thread callbacks, and canceled is set by DownloadManager.cancel.
     */
    public static class DownloadRequest {
        final AtomicBoolean canceled = new AtomicBoolean(false);
        private final String url;
        private final String path;

        public DownloadRequest(String url, @Nullable String path) {
            this.url = url;
            this.path = path;
        }

        public DownloadRequest(String url) {
            this(url, null);
        }

        public final String getUrl() {
            return url;
        }

        @Nullable
        public final String getPath() {
            return path;
        }

        public final boolean isCanceled() {
            return canceled.get();
        }

        @Override
        public String toString() {
            return "Request{" +
                    "url='" + url + '\'' +
                    ", path='" + path + '\'' +
                    ", isCanceled=" + canceled +
                    '}';
        }

        @MainThread
        public void onProgress(int progress) {
        }

        @MainThread
        protected void onError(Throwable e) {
        }

        @MainThread
        protected void onSuccess(@NonNull File file) {
        }
    }

    /**
     * Holds its target weakly, so a pending download does not keep the target alive. The final
     * callbacks drop the event if the target has been collected and otherwise pass it to the
     * overloads that take the target.
     */
    public static class WeakTargetRequest<T> extends DownloadRequest {
        private final Reference<T> targetRef;

        public WeakTargetRequest(@NonNull T target, String url) {
            this(target, url, null);
        }

        public WeakTargetRequest(@NonNull T target, String url, @Nullable String path) {
            super(url, path);
            this.targetRef = new WeakReference<>(target);
        }

        public T getTarget() {
            return targetRef.get();
        }

        @Override
        public final void onProgress(int progress) {
            T target = getTarget();
            if (target != null) {
                onProgress(target, progress);
            }
        }

        @MainThread
        protected void onProgress(@NonNull T target, int progress) {

        }

        @Override
        @MainThread
        protected final void onError(Throwable e) {
            T target = getTarget();
            if (target != null) {
                onError(target, e);
            }
        }

        @MainThread
        protected void onError(@NonNull T target, Throwable e) {

        }

        @Override
        @MainThread
        protected final void onSuccess(@NonNull File file) {
            T target = getTarget();
            if (target != null) {
                onSuccess(target, file);
            }
        }

        @MainThread
        protected void onSuccess(@NonNull T target, @NonNull File file) {

        }
     }
}
