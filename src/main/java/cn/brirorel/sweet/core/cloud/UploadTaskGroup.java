/*
 * Uploads a list of files one after another with a single bucket and reports combined progress,
 * errors and completion to one listener. start builds every task up front and queues them. Each
 * success, reported through UploadTaskGroupListener, calls uploadNext. uploadNext either starts
 * the next queued task or, once the queue is empty, clears the current item and signals
 * completion. The instance lock guards the queue, the current item and the started flag, while the
 * listener field is volatile so notifications can read it without locking.
 */
package cn.brirorel.sweet.core.cloud;

import android.support.annotation.UiThread;
import android.support.annotation.NonNull;

import com.tencent.upload.UploadManager;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.impl.FileUploadTask;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadTaskGroup {

  private static final String TAG = "UploadTaskGroup";

  /**
   * Set once by start so that later calls do nothing; a group cannot be started a second time.
   */
  private boolean started;

  private final UploadManager uploadManager;

  private final UploadInfo[] infos;
  private UploadInfo currentInfo;
  /**
   * Items waiting to start; the head is removed only after the manager accepts it, so a refused
   * item stays queued and resume can retry it.
   */
  private final Queue<UploadInfo> pending = new LinkedList<>();
  /**
   * Number of items finished before the current one; it starts at -1 because uploadNext increments
   * it as each item starts, which makes the first item count as 0.
   */
  private final AtomicInteger completedCount = new AtomicInteger(-1);

  private final IUploadTaskListener taskListener = new UploadTaskGroupListener(this);
  private volatile GroupListener listener;

  public UploadTaskGroup(@NonNull UploadManager uploadManager,
      List<UploadInfo> infos) {
    this.uploadManager = uploadManager;
    // Copies the list into an array, so later changes to the caller's list do not change which
    // items the group uploads.
    this.infos = new UploadInfo[infos.size()];
    infos.toArray(this.infos);
  }

  public void setListener(GroupListener listener) {
    this.listener = listener;
  }

  public UploadInfo[] getInfos() {
    return infos;
  }

  @UiThread
  public synchronized void start() {
    if (started) {
      return;
    }
    started = true;

    Queue<UploadInfo> pending = this.pending;
    // All tasks share the bucket that is current at start, so a later refresh does not change
    // their signatures.
    Bucket bucket = Bucket.getCurrent();
    FileUploadTask task;
    for (UploadInfo info2 : infos) {
      task = new FileUploadTask(
          bucket.getName(),
          info2.srcPath,
          info2.destPath,
          null,
          taskListener);
      task.setAuth(bucket.getSignature());
      info2.task = task;
      pending.offer(info2);
    }

    uploadNext();
  }

  /**
   * Called from start, resume and each success callback. On refusal it rolls the counter back,
   * clears the current item and reports an error, leaving the group idle until resume.
   */
  final synchronized void uploadNext() {
    Queue<UploadInfo> pending = this.pending;
    if (pending.isEmpty()) {
      currentInfo = null;
      notifyComplete();
    } else {
      currentInfo = pending.peek();
      completedCount.incrementAndGet();
      if (!uploadManager.upload(currentInfo.task)) {
        completedCount.decrementAndGet();
        currentInfo = null;
        notifyError(new CloudException(""));
      } else {
        pending.poll();
      }
    }
  }

  /**
   * Only the current task is paused, because queued tasks have not been handed to the manager yet.
   */
  public synchronized void pause() {
    if (currentInfo != null) {
      uploadManager.pause(currentInfo.task.getTaskId());
    }
  }

  /**
   * When nothing is current but items remain, e.g. after a refused start, this retries the head of
   * the queue.
   */
  public synchronized void resume() {
    if (currentInfo != null) {
      uploadManager.resume(currentInfo.task.getTaskId());
    } else if (!pending.isEmpty()) {
      uploadNext();
    }
  }

  /**
   * Cancels only the running task; queued items stay in the queue and this call does not start
   * them.
   */
  public synchronized void cancel() {
    if (currentInfo != null) {
      uploadManager.cancel(currentInfo.task.getTaskId());
    }
  }

  public synchronized boolean isFinished() {
    // An item leaves the queue when its upload starts, so the last one is still current until it
    // succeeds.
    return started && pending.isEmpty() && currentInfo == null;
  }

  private void notifyComplete() {
    if (listener != null) {
      listener.onComplete(infos);
    }
  }

  void notifyError(Throwable e) {
    if (listener != null) {
      listener.onError(e);
    }
  }

  void notifyProgress(float percent) {
    // Overall progress is finished items plus the current item's fraction, divided by the total;
    // e.g. with 4 files, 2 done and the third half sent, (2 + 0.5) / 4 = 0.625.
    percent = (completedCount.get() + percent) / infos.length;
    if (listener != null) {
      listener.onProgress(percent);
    }
  }

  /**
   * One file to upload; start fills in task.
   */
  public static class UploadInfo {

    public UploadInfo(@NonNull String srcFilePath, @NonNull String destFilePath) {
      this.srcPath = srcFilePath;
      this.destPath = destFilePath;
    }

    final String srcPath;
    final String destPath;
    FileUploadTask task;

    public String getSrcPath() {
      return srcPath;
    }

    public String getDestPath() {
      return destPath;
    }

    @Override
    public String toString() {
      return "UploadInfo{"
          + "srcFilePath='"
          + srcPath
          + '\''
          + ", destFilePath='"
          + destPath
          + '\''
          + ", uploadTask="
          + (task == null ? "null" : task.getTaskId()) // 上传任务id
          + '}';
    }
  }

  public interface GroupListener {

    void onProgress(float percent);

    void onError(Throwable e);

    void onComplete(UploadInfo[] results);
  }

}
