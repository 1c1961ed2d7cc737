/*
 * Runs file uploads and merges identical ones: requests with the same getKey share a single HTTP
 * POST, and each of them receives its progress and final result. pendingUploads maps a key to the
 * requests still listening. enqueue adds to it and schedules doUpload on the image loader's
 * executor for the first request only, cancel removes from it, and the response or failure path
 * takes the whole list when the upload ends. Progress flows from ProgressRequestBody2 back through
 * notifyProgress by key.
 */
package cn.brirorel.sweet.core.net;

import android.accounts.NetworkErrorException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.component.AppComponent;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class UploadManager2 {
    private static final String TAG = "UploadManager";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile UploadManager2    instance;
    /**
     * An entry exists from a key's first enqueue until its upload ends or its last request is
     * cancelled, and every access locks this map. LinkedList values keep requests in enqueue
     * order, which is also the callback order.
     */
    private final Map<String, List<UploadRequest>> pendingUploads =
            new LinkedHashMap<>();

    private UploadManager2() {}

    public static UploadManager2 getInstance() {
        if (instance == null) {
            synchronized (UploadManager2.class) {
                if (instance == null) {
                    instance = new UploadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 上传 File(图片...)
     */
    public void enqueue(@NonNull UploadRequest request) {
        boolean started;
        final String key = request.getKey();

        // 只监听，同一个对象的上传进度与进度
        synchronized (this.pendingUploads) {
            List<UploadRequest> requests = pendingUploads.get(key);
            if (requests == null) {
                requests = new LinkedList<>();
                pendingUploads.put(key, requests);
                // Only the request that creates the list starts an upload; later equal-key
                // requests join it and receive the same result.
                started = false;
            } else {
                started = true;
            }
            requests.add(request);
        }

        // 开始上传
        if (!started) {
            SweetApplication.getAppComponent()
                    .imageLoader()
                    .submit(() -> startUpload(key, request));
        }
    }

    /**
     * 开始上传
     */
    private void startUpload(String key, @NonNull UploadRequest request) {
        // The URL and file come from the first request only, so extra params of requests that
        // joined later are not sent.
        doUpload(key, request.buildBody(), request.getFile());
    }

    /**
     * 开始上传 file
     */
    private void doUpload(String key,
                          HttpUrl url,
                          File file) {
        // If every request was cancelled before the executor ran this, no HTTP request is made.
        if (hasNoListeners(key)) {
            return;
        }
        List<UploadRequest> uploads;
        synchronized (pendingUploads) {
            uploads = pendingUploads.get(key);
        }

        RequestBody fileBody = RequestBody.create(MediaType.parse("binary/octet-stream"), file);
        // The listener is null because progress is routed by key through notifyProgress to
        // whichever requests are listening at that moment.
        RequestBody progressBody = new ProgressRequestBody2(this, fileBody, null, key);
        Request request = new Request.Builder()
                .url(url)
                .post(progressBody)
                .build();
        okhttp3.Call call = AppComponent.getInstance()
                .okHttpClient()
                .newCall(request);
        try {
            okhttp3.Response response = call.execute();
            try {
                notifyResponse(key, response);
            } finally {
                // The response is closed even if a callback throws.
                response.close();
            }
        } catch (IOException e) {
            notifyFailure(key, e);
        } finally {
            synchronized (pendingUploads) {
                // Removes the entry only if it is still the list read above. After notifyResponse
                // or notifyFailure took that list, a new enqueue of the same key creates a fresh
                // list and starts its own upload; this check keeps that newer entry alive.
                if (pendingUploads.get(key) == uploads) {
                    pendingUploads.remove(key);
                }
            }
        }
    }

    private boolean hasNoListeners(String key) {
        synchronized (pendingUploads) {
            List<UploadRequest> requests = pendingUploads.get(key);
            return requests == null || requests.isEmpty();
        }
    }

    /**
     * A missing or empty list, meaning all requests were cancelled, raises IOException out of
     * ProgressRequestBody2.onProgress. If that ends the request, notifyFailure then finds no
     * listeners to tell.
     */
    void notifyProgress(String key, long progress, long total)
            throws
            IOException {
        List<UploadRequest> requests = getListeners(key);
        if (requests == null) {
            throw new IOException("Upload canceled: " + key);
        }
        for (UploadRequest request : requests) {
            request.onProgress(progress, total);
        }
    }

    private void notifyFailure(String key, Throwable error) {
        // Taking the list also removes the key, so requests enqueued during these callbacks start
        // a new upload.
        List<UploadRequest> requests = takeListeners(key);
        if (requests != null) {
            for (UploadRequest request : requests) {
                request.onFailure(error);
            }
        }
    }

    /**
     * 处理 response
     * @param response http 请求的 response
     */
    private void notifyResponse(String key, okhttp3.Response response) {
        String body = null;
        IOException error = null;

        // 抽取 body
        if (response.isSuccessful()) {
            try {
                // Only a 2xx response has its body read. Any other status falls to the
                // NetworkErrorException branch; for example, a 500 reaches each request as
                // onFailure with the message code=500.
                body = response.body().string();
            } catch (IOException e) {
                error = e;
            }
        }

        // 处理响应
        List<UploadRequest> requests = takeListeners(key);
        if (requests == null) {
            return;
        }

        // Every listener gets the same body string or the same error.
        for (UploadRequest request : requests) {
            if (body != null) {
                request.onSuccess(body);
            } else if (error != null) {
                request.onFailure(error);
            } else {
                request.onFailure(new NetworkErrorException("code=" + response.code()));
            }
        }
    }

    /**
     * 得到正在监听 request 的 list（做浅拷贝）
     *
     * @param  key request对应的 Key
     * @return 正在监听 request 的 list
     */
    @Nullable
    private List<UploadRequest> getListeners(String key) {
        synchronized (pendingUploads) {
            List<UploadRequest> requests = pendingUploads.get(key);
            if (requests == null || requests.isEmpty()) {
                return null;
            }
            // The copy lets callers iterate outside the lock, so a callback may enqueue or cancel
            // without changing the list being walked.
            return new LinkedList<>(requests);
        }
    }

    @Nullable
    private List<UploadRequest> takeListeners(String key) {
        synchronized (pendingUploads) {
            // Reentrant lock on the same map. An empty list yields null, but the key is still
            // removed.
            List<UploadRequest> requests = getListeners(key);
            pendingUploads.remove(key);
            return requests;
        }
    }

    /**
     * 取消上传
     */
    public void cancel(@NonNull UploadRequest request) {
        final String key = request.getKey();
        synchronized (this.pendingUploads) {
            List<UploadRequest> requests = pendingUploads.get(key);
            if (requests != null) {
                // Removes the first element equal by UploadRequest.equals, so an equal but
                // distinct object cancels it too.
                requests.remove(request);
                if (requests.isEmpty()) {
                    // With no listeners left, the running upload's next progress report throws and
                    // its result reaches no one.
                    pendingUploads.remove(key);
                }
            }
        }
    }
}
