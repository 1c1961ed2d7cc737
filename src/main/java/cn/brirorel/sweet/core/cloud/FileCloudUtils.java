/*
 * Exposes cloud file storage (upload, delete, cache lookup and download) as cold Rx observables.
 * Each public method wraps a small OnSubscribe or Func1 class that calls back into a
 * package-private method here. That method builds a task for the upload manager or the downloader
 * and routes the listener callbacks into the subscriber. Uploads use the current cached bucket,
 * while deletes first fetch a bucket signed for the object. Path helpers derive storage paths and
 * URLs from avatar ids, server time and the current user id.
 */
package cn.brirorel.sweet.core.cloud;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.api.ServerAddress;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.net.ResponseException;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.DigestUtils;
import cn.brirorel.sweet.util.StringUtils;

import com.tencent.download.Downloader;
import com.tencent.upload.Const;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileUploadTask;
import com.tencent.upload.task.impl.ObjectDeleteTask;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileCloudUtils {

  private static final String TAG = "FileCloudService";

  private FileCloudUtils() {
  }

  /**
   * Shards avatars by the last decimal digit, e.g. id 1234 gives /avatar/4/1234.jpg; Java's %
   * keeps the sign, so id -7 gives /avatar/-7/-7.jpg.
   */
  public static String avatarPath(int avatarId) {
    return CloudConfig.AVATAR_DIR + avatarId % 10 + "/" + avatarId + ".jpg";
  }

  public static String avatarUrl(int avatarId) {
    return ServerAddress.resolve(CloudConfig.COS_HOST + avatarPath(avatarId));
  }

  /**
   * SimpleDateFormat is not thread-safe, so every use locks on this instance.
   */
  private static final SimpleDateFormat DATE_FORMAT
      = new SimpleDateFormat("yyyy/MM/dd/", Locale.US);

  /**
   * The formatted date already ends with a slash, so the result is
   * /media/<yyyy>/<MM>/<dd>/<uid>/<fileName>.
   */
  public static String buildMediaPath(@NonNull String fileName) {
    String date;
    synchronized (DATE_FORMAT) {
      date = DATE_FORMAT.format(new Date(DateUtils.getServerTime()));
    }
    return CloudConfig.MEDIA_DIR
        + date
        + UserManager.getInstance().getCurrentUid()
        + "/"
        + fileName;
  }

  public static String mediaPath(@NonNull Const.FileType type) {
    return buildMediaPath(mediaRoot(type));
  }

  /**
   * Each call digests a fresh random UUID, so repeated calls give different names.
   */
  @NonNull
  public static String mediaRoot(@NonNull Const.FileType type) {
    String uuid = StringUtils.randomUuid();
    String suffix;
    switch (type) {
      case Photo:
        suffix = "";
        break;
      case Audio:
        suffix = "";
        break;
      case Video:
        suffix = "";
        break;
      default:
        suffix = "";
    }
    return DigestUtils.digest(uuid) + suffix;
  }

  public static String mediaUrl(String fileName) {
    return ServerAddress.resolve(CloudConfig.FILE_HOST + fileName);
  }

  /**
   * 上传文件
   *
   * @param srcFilePath 本地文件路径
   * @param destFilePath 上传到云端的路径
   * @return 上传文件结果
   */
  @CheckResult
  @NonNull
  public static Observable<FileInfo> uploadFile(String srcFilePath,
      String destFilePath) {
    return Observable.create(
        UploadOnSubscribe.of(srcFilePath, destFilePath));
  }

  /**
   * Runs on subscription and returns at once if the subscriber has already unsubscribed. It reads
   * Bucket.getCurrent, so an upload before any refresh relies on the saved signature. If the
   * manager refuses the task, the subscriber gets a CloudException with code -1; otherwise
   * UploadCallback ends the stream.
   */
  static void doUpload(String srcPath,
      String destPath,
      Subscriber<? super FileInfo> callback) {
    if (callback.isUnsubscribed()) {
      return;
    }
    Bucket bucket = Bucket.getCurrent();
    callback.onStart();
    FileUploadTask task = new FileUploadTask(
        bucket.getName(),
        srcPath,
        destPath,
        null,
        new UploadCallback(callback));
    task.setAuth(bucket.getSignature());
    boolean hasResult = SweetApplication.getInstance().getUploadManager()
        .upload(task);
    if (!hasResult) {
      callback.onError(new CloudException(
          -1, "添加上传任务失败"));
    }
  }

  @CheckResult
  @NonNull
  public static Observable<ObjectDeleteTask.CmdTaskRsp> deleteFile(String objectName) {
    // Fetches a bucket signed for this object, turns a failed or unsigned response into an error,
    // then sends the delete with that bucket; nothing happens until someone subscribes.
    return Bucket.fetchBucket(objectName)
        .flatMap(ResultToObservable.getInstance())
        .flatMap(BucketObjectFunc.of(objectName));
  }

  /**
   * Emits an error when the response failed, has no data or has an empty signature; otherwise it
   * emits the bucket once.
   */
  static Observable resolveBucket(Response<Bucket> response) {
    if (!response.isSuccess()
        || response.getData() == null
        || StringUtils.isEmpty(
        response.getData().getSignature())) {
      return Observable.error(new ResponseException(response));
    } else {
      return Observable.just(response.getData());
    }
  }

  static Observable createDeleteObservable(String objectName, Bucket bucket) {
    return Observable.create(
        ObjectDeleteOnSubscribe.of(bucket, objectName));
  }

  /**
   * Works like doUpload but sends an ObjectDeleteTask command with the given bucket; a refused
   * command ends with a CloudException with code -1, and ObjectDeleteListener handles the reply.
   */
  static void doDelete(Bucket bucket,
      String objectName,
      Subscriber<? super ObjectDeleteTask.CmdTaskRsp> callback) {
    if (callback.isUnsubscribed()) {
      return;
    }
    callback.onStart();
    ObjectDeleteTask task = new ObjectDeleteTask(
        Const.FileType.File,
        bucket.getName(),
        objectName,
        1,
        new ObjectDeleteListener(objectName, callback));
    task.setAuth(bucket.getSignature());
    boolean hasResult = SweetApplication.getInstance().getUploadManager()
        .sendCommand(task);
    if (!hasResult) {
      callback.onError(new CloudException(
          -1, "发送命令失败"));
    }
  }

  /**
   * 从下载器缓存中查找文件
   *
   * @param url 文件在云端的url
   * @return 缓存文件, 不存在时为null
   */
  @CheckResult
  @NonNull
  public static Observable<File> downloadFile(String url) {
    // The downloader is taken when this method is called, while the cache lookup runs only when
    // the result is subscribed.
    return Observable.just(SweetApplication.getInstance().getDownloader())
        .map(CacheFileFunc.of(url));
  }

  /**
   * A cache entry counts only if the downloader reports it and the file still exists on disk; a
   * stale entry yields null, which lets loadFile fall through to the network.
   */
  static File findCachedFile(String url, Downloader downloader) {
    File cachedFile = null;
    if (downloader.hasCache(url)) {
      cachedFile = downloader.getCacheFile(url);
      if (cachedFile == null || !cachedFile.exists()) {
        cachedFile = null;
      }
    }
    return cachedFile;
  }

  /**
   * 加载文件，优先取缓存，不存在则从云端下载
   */
  @CheckResult
  @NonNull
  public static Observable<File> loadFileCached(String url) {
    return loadFile(url, true);
  }

  /**
   * 加载文件，下载文件
   */
  @CheckResult
  @NonNull
  public static Observable<File> loadFile(String url, boolean useCache) {
    // With the cache, concat subscribes to the remote source only if the cache stream completes
    // empty, and first() takes the first file and unsubscribes, so a cache hit never starts a
    // download; without the cache it always downloads.
    Observable<File> remote = Observable.create(
        DownloadOnSubscribe.of(url));
    return useCache
        ? Observable.concat(downloadFile(url).filter(FileNonNullFunc.getInstance()),
        remote).first()
        : remote;
  }

  /**
   * Starts a download whose result arrives through DownloadCallback; a task the downloader refuses
   * ends the stream with a CloudException.
   */
  static void downloadToCache(String url, Subscriber<File> callback) {
    if (callback.isUnsubscribed()) {
      return;
    }
    callback.onStart();
    boolean hasResult = SweetApplication.getInstance().getDownloader()
        .download(url, new DownloadCallback(callback));
    if (!hasResult) {
      callback.onError(new CloudException(
          "添加下载任务失败"));
    }
  }

  static Boolean isNonNull(File file) {
    return file != null;
  }

  @CheckResult
  @NonNull
  public static Observable<File> loadUrlCached(String path) {
    return loadUrl(path, true);
  }

  @CheckResult
  @NonNull
  public static Observable<File> loadUrl(String path, boolean useCache) {
    // Takes a storage path, such as one from buildMediaPath, and resolves it against the file host
    // before loading.
    return loadFile(FileCloudUtils.mediaUrl(path), useCache);
  }

}
