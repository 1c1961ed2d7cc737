// Replacement for Tencent's legacy cloud storage download SDK (qcloud-android download.jar), which no registry serves:
// it downloads a URL over HTTP into a cache kept under the app's cache directory, one file per URL.
package com.tencent.download;

import android.content.Context;

import com.tencent.download.core.DownloadResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class Downloader {
  /** The SDK's code for a URL that has nothing behind it. */
  public static final int ERROR_NOT_FOUND = -166;
  /** The code for a failure on this side: no answer from the server, or the cache can't be written. */
  public static final int ERROR_NETWORK = -1;

  private final File cacheDir;
  private final OkHttpClient client = new OkHttpClient();
  private final Map<String, Job> jobs = new HashMap<>();
  private volatile boolean httpRange;

  public Downloader(Context context, String appId, String persistenceId) {
    this.cacheDir = new File(context.getCacheDir(), persistenceId);
  }

  public void setMaxConcurrent(int maxConcurrent) {
    client.dispatcher().setMaxRequests(maxConcurrent);
  }

  /** With range on, a download broken off earlier goes on from where its partial file ends. */
  public void enableHTTPRange(boolean enable) {
    this.httpRange = enable;
  }

  public boolean hasCache(String url) {
    return getCacheFile(url) != null;
  }

  /** The cached file of the url, null when there is none. */
  public File getCacheFile(String url) {
    File file = cacheFile(url);
    return file.isFile() ? file : null;
  }

  /** Starts the download, or adds the listener to the one of the same url already running. */
  public synchronized boolean download(String url, DownloadListener listener) {
    HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
    if (httpUrl == null || listener == null) {
      return false;
    }
    Job job = jobs.get(url);
    if (job == null) {
      job = new Job(url);
      jobs.put(url, job);
      job.listeners.add(listener);
      job.start(httpUrl);
    } else {
      job.listeners.add(listener);
    }
    return true;
  }

  /** Cancels the download for this listener; the download stops when no listener is left. */
  public void cancel(String url, DownloadListener listener) {
    Job job;
    synchronized (this) {
      job = jobs.get(url);
      if (job == null || !job.listeners.remove(listener)) {
        return;
      }
      if (job.listeners.isEmpty()) {
        jobs.remove(url);
        job.call.cancel();
      }
    }
    listener.onDownloadCanceled(url);
  }

  private synchronized List<DownloadListener> finish(Job job) {
    if (jobs.get(job.url) == job) {
      jobs.remove(job.url);
    }
    return job.listeners;
  }

  private File cacheFile(String url) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
      StringBuilder name = new StringBuilder();
      for (byte b : digest) {
        name.append(String.format("%02x", b & 0xff));
      }
      return new File(cacheDir, name.toString());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private final class Job implements Callback {
    final String url;
    final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    final File target;
    final File partial;
    Call call;

    Job(String url) {
      this.url = url;
      this.target = cacheFile(url);
      this.partial = new File(target.getPath() + ".part");
    }

    void start(HttpUrl httpUrl) {
      Request.Builder request = new Request.Builder().url(httpUrl);
      if (httpRange && partial.isFile() && partial.length() > 0) {
        request.header("Range", "bytes=" + partial.length() + "-");
      }
      call = client.newCall(request.build());
      call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
      if (!call.isCanceled()) {
        fail(ERROR_NETWORK, String.valueOf(e));
      }
    }

    @Override
    public void onResponse(Call call, Response response) {
      try {
        if (!response.isSuccessful()) {
          fail(response.code() == 404 ? ERROR_NOT_FOUND : response.code(), response.message());
          return;
        }
        boolean append = response.code() == 206;
        ResponseBody body = response.body();
        long done = append ? partial.length() : 0;
        long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
        cacheDir.mkdirs();
        BufferedSource source = body.source();
        BufferedSink sink = Okio.buffer(append ? Okio.appendingSink(partial) : Okio.sink(partial));
        try {
          Buffer buffer = new Buffer();
          for (long read; (read = source.read(buffer, 8192)) != -1; ) {
            sink.write(buffer, read);
            done += read;
            for (DownloadListener listener : listeners) {
              listener.onDownloadProgress(url, total, total > 0 ? done / (float) total : 0f);
            }
          }
        } finally {
          sink.close();
        }
        if (!partial.renameTo(target)) {
          fail(ERROR_NETWORK, "can't write " + target);
          return;
        }
        DownloadResult result = new DownloadResult(0, "", target.getPath());
        for (DownloadListener listener : finish(this)) {
          listener.onDownloadSucceed(url, result);
        }
      } catch (IOException e) {
        if (!call.isCanceled()) {
          fail(ERROR_NETWORK, String.valueOf(e));
        }
      } finally {
        response.close();
      }
    }

    void fail(int code, String message) {
      DownloadResult result = new DownloadResult(code, message, null);
      for (DownloadListener listener : finish(this)) {
        listener.onDownloadFailed(url, result);
      }
    }
  }

  public interface DownloadListener {
    void onDownloadSucceed(String url, DownloadResult result);

    void onDownloadFailed(String url, DownloadResult result);

    void onDownloadProgress(String url, long totalSize, float percent);

    void onDownloadCanceled(String url);
  }
}
