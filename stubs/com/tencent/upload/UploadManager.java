// Replacement for Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves:
// it keeps objects on the replacement server's object storage, PUT and DELETE <server>/cos/<bucket>/<path>.
package com.tencent.upload;

import android.content.Context;

import FileCloud.ObjectDeleteRsp;
import FileCloud.stResult;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileUploadTask;
import com.tencent.upload.task.impl.ObjectDeleteTask;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadManager {
  /** The SDK's code for an object that does not exist. */
  public static final int ERROR_NOT_FOUND = -166;
  /** The code for a failure on this side: no answer from the server. */
  public static final int ERROR_NETWORK = -1;

  private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

  private final HttpUrl server;
  private final OkHttpClient client = new OkHttpClient();
  private final Map<Integer, FileUploadTask> tasks = new ConcurrentHashMap<>();
  private final Map<Integer, Call> calls = new ConcurrentHashMap<>();

  /**
   * @param server the replacement server's base URL, {@code http://host:port}
   */
  public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId,
      String server) {
    // Only server is used here; context, appId, fileType and persistenceId are ignored, whereas
    // the SDK's own constructor takes no server URL and works from the app id.
    this.server = HttpUrl.parse(server);
  }

  /** Queues the task; false when its file can't be read or it is queued already. */
  public boolean upload(FileUploadTask task) {
    if (!new File(task.getSrcPath()).isFile() || tasks.putIfAbsent(task.getTaskId(), task) != null) {
      return false;
    }
    start(task);
    return true;
  }

  public boolean sendCommand(final ObjectDeleteTask task) {
    Request.Builder request = new Request.Builder()
        .url(objectUrl(task.getBucket(), task.getObjectName()))
        .delete();
    if (task.getAuth() != null) {
      request.header("Authorization", task.getAuth());
    }
    client.newCall(request.build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        task.getListener().onFailure(ERROR_NETWORK, String.valueOf(e));
      }

      @Override
      public void onResponse(Call call, Response response) {
        response.close();
        if (response.isSuccessful()) {
          ObjectDeleteRsp rsp = new ObjectDeleteRsp();
          rsp.result = new stResult(0, response.message());
          task.getListener().onSuccess(new ObjectDeleteTask.CmdTaskRsp(rsp));
        } else {
          task.getListener().onFailure(errorCode(response), response.message());
        }
      }
    });
    return true;
  }

  public void pause(int taskId) {
    FileUploadTask task = tasks.get(taskId);
    Call call = calls.remove(taskId);
    if (task != null && call != null) {
      call.cancel();
      task.getListener().onUploadStateChange(ITask.TaskState.PAUSE);
    }
  }

  public void resume(int taskId) {
    FileUploadTask task = tasks.get(taskId);
    if (task != null && !calls.containsKey(taskId)) {
      start(task);
    }
  }

  public void cancel(int taskId) {
    FileUploadTask task = tasks.remove(taskId);
    Call call = calls.remove(taskId);
    if (call != null) {
      call.cancel();
    }
    if (task != null) {
      task.getListener().onUploadStateChange(ITask.TaskState.CANCEL);
    }
  }

  private void start(final FileUploadTask task) {
    final int taskId = task.getTaskId();
    final IUploadTaskListener listener = task.getListener();
    Request.Builder request = new Request.Builder()
        .url(objectUrl(task.getBucket(), task.getDestPath()))
        .put(new FileBody(new File(task.getSrcPath()), listener));
    if (task.getAuth() != null) {
      request.header("Authorization", task.getAuth());
    }
    Call call = client.newCall(request.build());
    calls.put(taskId, call);
    listener.onUploadStateChange(ITask.TaskState.WAITING);
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // A paused or cancelled task has no call any more and reports nothing further. A failed
        // task is kept, so resume sends it again.
        if (calls.remove(taskId, call)) {
          listener.onUploadStateChange(ITask.TaskState.FAILED);
          listener.onUploadFailed(ERROR_NETWORK, String.valueOf(e));
        }
      }

      @Override
      public void onResponse(Call call, Response response) {
        response.close();
        if (!calls.remove(taskId, call)) {
          return;
        }
        if (response.isSuccessful()) {
          tasks.remove(taskId);
          listener.onUploadStateChange(ITask.TaskState.SUCCEED);
          // The FileInfo is empty here, whereas the SDK's carries details of the stored file, such
          // as its URL.
          listener.onUploadSucceed(new FileInfo());
        } else {
          listener.onUploadStateChange(ITask.TaskState.FAILED);
          listener.onUploadFailed(errorCode(response), response.message());
        }
      }
    });
  }

  private HttpUrl objectUrl(String bucket, String path) {
    int start = 0;
    while (start < path.length() && path.charAt(start) == '/') {
      start++;
    }
    return server.newBuilder()
        .addPathSegment("cos")
        .addPathSegment(bucket)
        .addPathSegments(path.substring(start))
        .build();
  }

  private static int errorCode(Response response) {
    return response.code() == 404 ? ERROR_NOT_FOUND : response.code();
  }

  /** The file's bytes, reporting the progress as they are sent. */
  private static final class FileBody extends RequestBody {
    private final File file;
    private final IUploadTaskListener listener;

    FileBody(File file, IUploadTaskListener listener) {
      this.file = file;
      this.listener = listener;
    }

    @Override
    public MediaType contentType() {
      return OCTET_STREAM;
    }

    @Override
    public long contentLength() {
      return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
      long total = file.length();
      long sent = 0;
      listener.onUploadStateChange(ITask.TaskState.SENDING);
      Source source = Okio.source(file);
      try {
        Buffer buffer = new Buffer();
        for (long read; (read = source.read(buffer, 8192)) != -1; ) {
          sink.write(buffer, read);
          sent += read;
          listener.onUploadProgress(total, sent);
        }
      } finally {
        source.close();
      }
    }
  }
}
