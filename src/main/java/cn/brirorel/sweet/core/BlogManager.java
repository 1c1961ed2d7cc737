/*
 * Keeps the in-memory list of the user's own posts, drives each post's multi-file upload and
 * publish, and offers static helpers that call the blog service and mirror its results into the
 * local BlogInfo cache. A post starts as a PostBean whose media is copied into upload directories,
 * becomes a PostTask that owns an UploadTaskGroup, and reports progress through a main-looper
 * Handler and the registered PostListeners. The post list, the task map and the loaded flag are
 * read and written from main-thread entry points, while database and file work runs on the io or
 * computation schedulers. Call start() once to load the stored posts before relying on getPosts().
 */
package cn.brirorel.sweet.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.media.Camera3DActivity;
import cn.brirorel.sweet.common.event.BlogEvent;
import cn.brirorel.sweet.core.database.dao.BlogInfoDao;
import cn.brirorel.sweet.core.database.dao.PostInfoDao;
import cn.brirorel.sweet.core.inject.ComponentScope;
import cn.brirorel.sweet.core.inject.api.ApiComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.cloud.UploadTaskGroup;
import cn.brirorel.sweet.core.cloud.UploadTaskGroup.UploadInfo;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.PostInfo;
import cn.brirorel.sweet.model.media.AudioFile;
import cn.brirorel.sweet.model.media.MJpeg;
import cn.brirorel.sweet.model.media.MediaFile;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.util.DialogTransformers;
import cn.brirorel.sweet.util.LocationUtil;
import cn.brirorel.sweet.util.RxFunctions;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.io.FileUtils;
import cn.brirorel.sweet.video.codec.FrameExtractor;
import cn.brirorel.sweet.video.codec.VideoCompress;
import cn.brirorel.sweet.video.image.BitmapUtils;

import com.tencent.upload.Const;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

@ComponentScope
public final class BlogManager {
    private static final String TAG = "BlogManager";
    /**
     * Only used as the shared dummy value in the listener map; it is never synchronized on.
     */
    private final Object lock = new Object();
    private boolean loaded;
    /**
     * Listeners are weak keys, so a listener with no other strong reference can be dropped by the
     * garbage collector without a removeListener call.
     */
    private final WeakHashMap<PostListener, Object> listeners = new WeakHashMap<>();
    /**
     * Main-thread mirror of the stored posts; getPosts() returns this same instance, so callers
     * see later adds and removes.
     */
    private final List<PostInfo> posts = new LinkedList<>();
    final PostInfoDao postInfoDao;
    /**
     * Live upload tasks keyed by post id; an entry is added when a post is queued or resumed and
     * removed on delete, removePost or cancelAll.
     */
    private final Map<String, PostTask> tasks = new HashMap<>();

    @Inject
    BlogManager(PostInfoDao dao) {
        this.postInfoDao = dao;
    }

    @android.support.annotation.UiThread
    public void addListener(PostListener listener) {
        listeners.put(listener, lock);
    }

    @android.support.annotation.UiThread
    public void removeListener(PostListener listener) {
        listeners.remove(listener);
    }

    @android.support.annotation.UiThread
    public void addPostListener(PostListener listener) {
        addListener(listener);
    }

    @android.support.annotation.UiThread
    public void removePostListener(PostListener listener) {
        removeListener(listener);
    }

    @android.support.annotation.UiThread
    @android.support.annotation.NonNull
    public List<PostInfo> getPosts() {
        return posts;
    }

    /**
     * Cancels every live task, which also cancels its uploader, then empties the map so later
     * resumePost calls build fresh tasks from the stored post.
     */
    public void cancelAll() {
        for (PostTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    public interface PostListener {
        void onPostListLoaded(List<PostInfo> posts);

        void onPostAdded(PostInfo post);

        void onPostUpdated(PostInfo post);

        void onPostRemoved(PostInfo post);

        void onPostDeleted(PostInfo post);

        void onPostProgress(PostInfo post, int progress);
    }

    /**
     * Carries the media files and text of a post that has not yet become a PostInfo; dir defaults
     * to 0 and smallVideo may stay null until processMedia fills it.
     */
    public static class PostBean implements Parcelable {
        public File bigVideo;
        public File smallVideo;
        public File thumbnail;
        public File audio;
        public File cover;
        public String text;
        public int dir = 0;
        public int audioDuration;

        PostBean() {
        }

        /**
         * Copies field by field, so the two beans share the same File and String instances.
         */
        public PostBean(PostBean other) {
            this.bigVideo = other.bigVideo;
            this.smallVideo = other.smallVideo;
            this.thumbnail = other.thumbnail;
            this.audio = other.audio;
            this.cover = other.cover;
            this.text = other.text;
            this.dir = other.dir;
            this.audioDuration = other.audioDuration;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing either order
         * without the other corrupts the bean.
         */
        protected PostBean(Parcel in) {
            this.bigVideo = (File) in.readSerializable();
            this.smallVideo = (File) in.readSerializable();
            this.thumbnail = (File) in.readSerializable();
            this.audio = (File) in.readSerializable();
            this.cover = (File) in.readSerializable();
            this.text = in.readString();
            this.dir = in.readInt();
            this.audioDuration = in.readInt();
        }

        public static final Creator<PostBean> CREATOR = new PostBeanCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.bigVideo);
            dest.writeSerializable(this.smallVideo);
            dest.writeSerializable(this.thumbnail);
            dest.writeSerializable(this.audio);
            dest.writeSerializable(this.cover);
            dest.writeString(this.text);
            dest.writeInt(this.dir);
            dest.writeInt(this.audioDuration);
        }
    }

    private static final int MSG_UPDATE = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_DONE = 3;
    private static final int MSG_FAILED = 4;
    /**
     * Bound to the main looper so messages sent from upload or io threads are handled on the UI
     * thread, where the listeners are called.
     */
    Handler handler = new BlogHandler(this, Looper.getMainLooper());

    @android.support.annotation.MainThread
    private void notifyAdded(PostInfo post) {
        // The contains check keeps a post that is reported again, for example when its upload
        // restarts, from appearing twice in the list.
        if (!posts.contains(post)) {
            posts.add(post);
        }

        // A null key is possible because WeakHashMap accepts put(null), hence the null check in
        // this and every other listener loop.
        for (PostListener listener : listeners.keySet()) {
            if (listener != null) {
                listener.onPostAdded(post);
            }
        }
    }

    @android.support.annotation.MainThread
    private void notifyProgress(PostInfo post, int progress) {
        for (PostListener listener : listeners.keySet()) {
            if (listener != null) {
                listener.onPostProgress(post, progress);
            }
        }
    }

    @android.support.annotation.MainThread
    private void notifyUpdated(PostInfo post) {
        for (PostListener listener : listeners.keySet()) {
            if (listener != null) {
                listener.onPostUpdated(post);
            }
        }
    }

    final void performPublish(PostInfo post) {
        notifyAdded(post);
    }

    final void performReload(PostInfo post, int progress) {
        notifyProgress(post, progress);
    }

    final void onPostFail(PostInfo post) {
        notifyUpdated(post);
    }

    /**
     * Drops the post and its task, tells listeners, then posts a NEW_POST BlogEvent with a null
     * BlogInfo on the application event bus.
     */
    @android.support.annotation.MainThread
    final void removePost(PostInfo post) {
        posts.remove(post);
        tasks.remove(post.getId());
        for (PostListener listener : listeners.keySet()) {
            if (listener != null) {
                listener.onPostRemoved(post);
            }
        }

        SweetApplication.getAppComponent().getEventBus()
                .post(new BlogEvent(BlogEvent.PostAction.NEW_POST, (BlogInfo) null));
    }

    /**
     * 从本地数据库加载帖子列表
     * <p/>
     * 列表会保存在起内部，调用者可用 {@link #getPosts()}
     */
    void start() {

        // Posts and loaded are main-thread state, so a call from another thread is forwarded
        // through the main handler instead of running here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadPostsFromServer();
        } else
            handler.post(BlogManagerTask.create(this));
    }

    final void loadPostsFromServer() {
        // Once onPostsLoaded has run, later calls are ignored, so the list is only loaded once per
        // manager.
        if (loaded) return;


        // A single null item is mapped by BlogManagerFunction on the io scheduler, and the result
        // is handed to BlogListCallback on the main thread.
        Observable.just((Object) null)
                .map(BlogManagerFunction.create(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new BlogListCallback(this));
    }

    /**
     * Runs off the main thread; any post stored with status 1 is rewritten to -1 before returning,
     * so after a restart no post is left looking as if it were still uploading, e.g. a row with
     * status 1 is saved and returned as -1.
     */
    List loadLocalPosts(Object o) {
        List<PostInfo> posts = postInfoDao.loadAll();
        for (PostInfo post : posts) {
            if (post.getStatus() == 1) {
                post.setStatus(-1);
            }
        }
        // Writes all rows back in one transaction, including those whose status did not change.
        postInfoDao.updateInTx(posts);
        return posts;
    }

    @android.support.annotation.MainThread
    void onPostsLoaded(List<PostInfo> data) {
        // Set before listeners run so a loadPostsFromServer call made from a listener returns at
        // once.
        loaded = true;
        posts.clear();
        // A null result is treated as an empty list: the old contents are still cleared.
        if (data != null) {
            posts.addAll(data);
        }

        final List<PostInfo> posts = this.posts;
        for (PostListener listener : listeners.keySet()) {
            if (listener != null) {
                listener.onPostListLoaded(posts);
            }
        }
    }

    /**
     * Owns one post's upload: the ordered list of files to send, the uploader built from it, and a
     * running flag that decides whether uploader callbacks may act.
     */
    class PostTask {
        final PostInfo post;
        UploadTaskGroup uploader;
        final List<UploadInfo> uploadFiles = new LinkedList<>();
        final UploadCallback callback = new UploadCallback(this);

        /**
         * bigVideo, smallVideo and thumbnail must be non-null here because getAbsolutePath is
         * called on each; audio is optional.
         */
        PostTask(PostBean bean) {
            // A fresh id is generated, so each addPost call yields a new post even for the same
            // bean.
            post = new PostInfo(StringUtils2.newId());
            post.setText(bean.text);
            post.setDir(bean.dir);
            post.setAudioDuration(bean.audioDuration);
            post.setBigVideo(bean.bigVideo.getAbsolutePath());
            uploadFiles.add(new UploadInfo(post.getBigVideo(),
                    FileCloudUtils.mediaPath(Const.FileType.Video)));

            post.setSmallVideo(bean.smallVideo.getAbsolutePath());
            uploadFiles.add(new UploadInfo(post.getSmallVideo(),
                    FileCloudUtils.mediaPath(Const.FileType.Video)));

            post.setThumbnail(bean.thumbnail.getAbsolutePath());
            uploadFiles.add(new UploadInfo(post.getThumbnail(),
                    FileCloudUtils.mediaPath(Const.FileType.Photo)));

            if (bean.audio != null) {
                post.setAudio(bean.audio.getAbsolutePath());
                uploadFiles.add(new UploadInfo(post.getAudio(),
                        FileCloudUtils.mediaPath(Const.FileType.Audio)));
            }
        }

        /**
         * Rebuilds the same upload list from a stored post, used when resuming a post with no live
         * task; the paths are taken as stored.
         */
        PostTask(PostInfo post) {
            this.post = post;
            uploadFiles.add(new UploadInfo(post.getBigVideo(),
                    FileCloudUtils.mediaPath(Const.FileType.Video)));
            uploadFiles.add(new UploadInfo(post.getSmallVideo(),
                    FileCloudUtils.mediaPath(Const.FileType.Video)));
            uploadFiles.add(new UploadInfo(post.getThumbnail(),
                    FileCloudUtils.mediaPath(Const.FileType.Photo)));
            if (post.getAudio() != null) {
                uploadFiles.add(new UploadInfo(post.getAudio(),
                        FileCloudUtils.mediaPath(Const.FileType.Audio)));
            }
        }

        private final AtomicBoolean running = new AtomicBoolean();

        void start() {
            if (uploader == null) {
                // The share image is inserted at index 3, after the thumbnail and before the
                // optional audio, giving slots 0 big video, 1 small video, 2 thumbnail, 3 share, 4
                // audio; UploadCallback.onComplete reads uploads by these indexes. It is inserted
                // only when the uploader is first built, so a second start() does not add it
                // again.
                uploadFiles.add(3, new UploadInfo(post.getShare(),
                        FileCloudUtils.mediaPath(Const.FileType.Photo)));
                uploader = new UploadTaskGroup(SweetApplication.getAppComponent().uploadManager(),
                        uploadFiles);
                uploader.setListener(callback);
            }

            // Running must be true before onComplete is called, because onComplete does nothing
            // for a task that is not running.
            running.set(true);
            // An uploader that already finished every file skips straight to publishing instead of
            // uploading again.
            if (uploader.isFinished()) {
                callback.onComplete(uploader.getInfos());
            } else {
                uploader.start();
            }
        }

        void pause() {
            running.set(false);
            if (uploader != null) uploader.pause();
        }

        /**
         * If start() has never built the uploader, this only sets the flag; nothing is uploaded
         * until start() runs.
         */
        void resume() {
            running.set(true);
            if (uploader != null) {
                if (uploader.isFinished()) {
                    callback.onComplete(uploader.getInfos());
                } else {
                    uploader.resume();
                }
            }
        }

        /**
         * After cancelling the uploader, each upload info is passed through BlogTypeMapper on the
         * io scheduler.
         */
        void cancel() {
            running.set(false);
            if (uploader != null) {
                uploader.cancel();
                Observable.from(uploader.getInfos())
                        .flatMap(BlogTypeMapper.instance())
                        .subscribeOn(RxSchedulers.io())
                        .subscribe(new DefaultSubscriber());
            }
        }

        boolean isRunning() {
            return running.get();
        }

        /**
         * Returns the cloud delete call for an upload's destination path.
         */
        static Observable getUploadKey(UploadInfo upload) {
            return FileCloudUtils.deleteFile(upload.getDestPath());
        }
    }

    class UploadCallback implements UploadTaskGroup.GroupListener {
        final PostTask post;
        final BlogManager blogManager = BlogManager.this;

        UploadCallback(PostTask post) {
            this.post = post;
        }

        @Override
        public void onComplete(UploadInfo[] uploads) {
            // A completion that arrives while the task is paused is dropped; resume() calls
            // onComplete again once the group reports finished.
            if (post.isRunning()) {
                MJpeg o = new MJpeg();
                o.bitmapVideo = new MediaFile(uploads[0].getDestPath());
                o.scaledVideo = new MediaFile(uploads[1].getDestPath());
                o.thumbnail = new MediaFile(uploads[2].getDestPath());
                o.thumbnailShort = new MediaFile(uploads[3].getDestPath());
                // Only a post with audio has a fifth upload, so audio is attached when the array
                // holds more than four entries.
                if (uploads.length > 4) {
                    o.audio = new AudioFile(uploads[4].getDestPath(), post.post.getAudioDuration());
                }

                ApiComponent.get().blogService()
                        .publishContent(post.post.getText(), post.post.getDir(),
                                LocationUtil.getLocation(), o)
                        .subscribeOn(RxSchedulers.io())
                        .subscribe(new ClearCacheCallback(this, uploads));
            }
        }

        @Override
        public void onError(Throwable e) {
            onUploadFailed();
        }

        @Override
        public void onProgress(float progress) {
            if (post.isRunning()) {
                Message msg = handler.obtainMessage(MSG_PROGRESS);
                msg.obj = post.post;
                // Uploader progress 0 to 1 is scaled to at most 99, e.g. 0.5 gives 49.5, truncated
                // to 49; progress 1 gives 99, so progress never reaches 100 from this path.
                msg.arg1 = (int) (99F * progress);
                msg.sendToTarget();
            }
        }

        /**
         * A failure on a paused task is ignored; otherwise the post is marked -1, MSG_DONE is sent
         * with it, and the row is written through BlogAdMapper, which calls map and so
         * deletePostRecord.
         */
        final void onUploadFailed() {
            if (post.isRunning()) {
                post.post.setStatus(-1);
                handler.obtainMessage(MSG_DONE, post.post).sendToTarget();
                // No scheduler is set, so the database write runs on the thread that reported the
                // failure.
                Observable.just(post.post)
                        .map(BlogAdMapper.of(this))
                        .subscribe(new DefaultSubscriber());
            }
        }

        /**
         * Despite its name it updates the stored row, saving the -1 status, and returns null.
         */
        private Object deletePostRecord(PostInfo post) {
            postInfoDao.update(post);
            return null;
        }

        Object map(PostInfo post) {
            return deletePostRecord(post);
        }
    }

    /**
     * The task is registered under the new post's id before the upload pipeline starts, so
     * pausePost or deletePost can find it right away.
     */
    @android.support.annotation.UiThread
    public void addPost(PostBean bean) {

        PostTask task = new PostTask(bean);
        tasks.put(task.post.getId(), task);

        startUpload(task);
    }

    @android.support.annotation.UiThread
    public void resumePost(PostInfo post) {
        PostTask task = tasks.get(post.getId());
        if (task != null) {
            task.post.setStatus(1);
            task.resume();
            notifyUpdated(task.post);
        } else {
            task = new PostTask(post);
            tasks.put(post.getId(), task);
            startUpload(task);
        }
    }

    /**
     * The pipeline step chosen by BlogTypeFunction runs on the computation scheduler and its
     * outcome goes to BlogFetchCallback for this task.
     */
    private void startUpload(PostTask task) {
        Observable.just(task)
                .flatMap(BlogTypeFunction.of(this))
                .subscribeOn(RxSchedulers.computation())
                .subscribe(new BlogFetchCallback(this, task));
    }

    Observable getPostStep(PostTask task) {
        return uploadPost(task);
    }

    private Observable uploadPost(PostTask task) {
        // Status is read before being overwritten: a post with status 0 sends MSG_UPDATE, any
        // other status, such as -1 after a failure, sends MSG_DONE.
        boolean update = task.post.getStatus() != 0;
        task.post.setStatus(1);
        // The row is saved with status 1 before any upload work, so a crash mid-upload leaves a
        // status that loadLocalPosts turns into -1.
        postInfoDao.insertOrReplace(task.post);

        Message msg = handler.obtainMessage(update ? MSG_DONE : MSG_UPDATE, task.post);
        msg.sendToTarget();

        // When the post has no share image yet, one is produced from the small video's path and
        // recorded via BlogFileFunction; a post that already has one goes straight on.
        Observable process = StringUtils2.isEmpty(task.post.getShare())
                ? downloadFile(task.post.getSmallVideo())
                .map(BlogFileFunction.of(this, task))
                : Observable.just(task);

        return process;
    }

    /**
     * Stores the produced image as the post's share path and persists the row so a later resume
     * can skip making it again.
     */
    private PostTask setAudioPath(PostTask task, File audioPath) {
        task.post.setShare(audioPath.getAbsolutePath());
        postInfoDao.insertOrReplace(task.post);
        return task;
    }

    PostTask getPostStep(PostTask task, File audioPath) {
        return setAudioPath(task, audioPath);
    }

    @android.support.annotation.UiThread
    public void pausePost(PostInfo post) {
        // Status 0 is set on the task's post and on the passed post, which may be different
        // instances, and listeners are told even when no task exists.
        PostTask task = tasks.get(post.getId());
        if (task != null) {
            task.pause();
            task.post.setStatus(0);
        }

        post.setStatus(0);
        for (PostListener listener : listeners.keySet()) {
            if (listener != null) {
                listener.onPostUpdated(post);
            }
        }
    }

    @android.support.annotation.UiThread
    public void deletePost(PostInfo post) {
        // The task is taken out of the map before cancelling so no later lookup finds a cancelled
        // task.
        PostTask task = tasks.remove(post.getId());
        if (task != null) {
            task.cancel();
        }

        posts.remove(post);
        for (PostListener listener : listeners.keySet()) {
            if (listener != null) {
                listener.onPostDeleted(post);
            }
        }

        // Local files and the database row are removed on the io scheduler after listeners have
        // already been told of the deletion.
        Observable.just(post)
                .map(BlogAdFunction.of(this, post))
                .subscribeOn(RxSchedulers.io())
                .subscribe(new DefaultSubscriber());
    }

    /**
     * Big video, small video and thumbnail paths must be non-null; audio is deleted only when
     * present, and the row is then deleted by id.
     */
    private Object deleteLocalFiles(PostInfo post, PostInfo result) {
        FileUtils.delete(new File(post.getBigVideo()));
        FileUtils.delete(new File(post.getSmallVideo()));
        FileUtils.delete(new File(post.getThumbnail()));
        if (post.getAudio() != null) {
            FileUtils.delete(new File(post.getAudio()));
        }

        postInfoDao.deleteByKey(post.getId());

        return null;
    }

    Object getAdAction(PostInfo post, PostInfo result) {
        return deleteLocalFiles(post, result);
    }

    public static boolean canPost() {
        // Posting is allowed only for a user level above 0.
        return UserManager.getInstance().getUserInfo().getLevel() > 0;
    }

    public static void openCamera(Activity from, View animV, int requestCode) {
        if (canPost()) {
            Camera3DActivity.start(from, animV, requestCode);
        } else {
            ToastUtil.showShort(R.string.blog_error_level);
        }
    }

    public static Observable<Response<List<BlogInfo>>> fetchBlogList(int page) {
        return ApiComponent.get().blogService()
                .getContentList(LocationUtil.getLocation(), page)
                .map(BlogResultFunction.instance());
    }

    public static Observable<Response<List<BlogInfo>>> loadPage(int page) {
        return fetchBlogList(page);
    }

    static Response processResult(Response response) {
        return cacheBlogList(response);
    }

    /**
     * Only successful responses with a non-empty list touch the cache, and existing rows are
     * replaced by key, so other pages stay cached.
     */
    private static Response cacheBlogList(Response response) {
        if (response.isSuccess()) {
            BlogInfoDao dao = UserManager.getRunningComponent().daoSession().getBlogInfoDao();
            List<BlogInfo> data = (List<BlogInfo>) response.getData();
            if (data != null && !data.isEmpty()) {
                dao.insertOrReplaceInTx(data);
            }
        }
        return response;
    }

    public static Observable<Response<List<BlogInfo>>> fetchLatestBlogs() {
        return ApiComponent.get().blogService()
                .getContentList(LocationUtil.getLocation(), 1)
                .map(BlogErrorFunction.instance());
    }

    public static Observable<Response<List<BlogInfo>>> loadFirstPage() {
        return fetchLatestBlogs();
    }

    static Response updatePostStatus(Response response) {
        return cacheLatestBlogList(response);
    }

    /**
     * Unlike cacheBlogList, a successful response first clears every cached blog, so the cache
     * then holds only this page; a successful empty list leaves the cache empty.
     */
    private static Response cacheLatestBlogList(Response response) {
        if (response.isSuccess()) {
            BlogInfoDao dao = UserManager.getRunningComponent().daoSession().getBlogInfoDao();
            dao.deleteAll();

            List<BlogInfo> data = (List<BlogInfo>) response.getData();
            if (data != null && !data.isEmpty()) {
                dao.insertOrReplaceInTx(data);
            }
        }

        return response;
    }

    public static class DeletedPostException extends RuntimeException {

        public DeletedPostException(String blog) {
            super("帖子已经被删除：" + blog);
        }
    }

    public static Observable<BlogInfo> fetchBlog(String blog, boolean withComment) {
        return ApiComponent.get().blogService()
                .getDetail(blog, withComment ? 1 : 0)
                .flatMap(BlogKeyFunction.of(blog));
    }

    static Observable updatePostStatus(String blog, Response response) {
        return handleDeleteResult(blog, response);
    }

    /**
     * Code 1090010 removes the blog from the cache, posts a DELETE event and fails with
     * DeletedPostException; any other failure or null data fails with IllegalStateException;
     * otherwise the blog is cached and emitted.
     */
    private static Observable handleDeleteResult(String blog, Response response) {
        Observable process;
        if (response.getCode() == 1090010) {
            UserManager.getRunningComponent().daoSession()
                    .getBlogInfoDao().deleteByKey(blog);

            SweetApplication.getAppComponent().getEventBus()
                    .post(new BlogEvent(BlogEvent.PostAction.DELETE, blog));

            process = Observable.error(new DeletedPostException(blog));
        } else if (!response.isSuccess() || response.getData() == null) {
            process = Observable.error(new IllegalStateException("加载失败"));
        } else {
            // 缓存起来
            UserManager.getRunningComponent().daoSession()
                    .getBlogInfoDao().insertOrReplace((BlogInfo) response.getData());
            process = Observable.just(response.getData());
        }

        return process;
    }

    public static Observable<Response<Void>> deleteBlog(String blog) {
        return ApiComponent.get().blogService()
                .markRead(blog)
                .map(BlogTagFunction.of(blog));
    }

    static Response updateTagStatus(String blog, Response result) {
        return increaseViewCount(blog, result);
    }

    /**
     * On success the cached blog's read count goes up by one, e.g. 4 becomes 5; a blog not in the
     * cache gets a new record holding only its id before the increment.
     */
    private static Response increaseViewCount(String blog, Response result) {
        if (result.isSuccess()) {
            BlogInfoDao dao = UserManager.getRunningComponent().daoSession().getBlogInfoDao();
            BlogInfo info = dao.load(blog);
            if (info == null) {
                info = new BlogInfo();
                info.setArticleId(blog);
            }
            info.setReadCount(info.getReadCount() + 1);
            dao.insertOrReplace(info);
        }

        return result;
    }

    public static Observable<Boolean> commentBlog(final BlogInfo blog, String text) {
        return ApiComponent.get().blogService()
                .submitComment(blog.getId(), blog.getUserId(), text)
                .map(ResponseBodyFunction.instance())
                .map(BlogInfoBooleanFunctionAlt.create(blog));
    }

    /**
     * Same pattern as increaseViewCount but for the reply count, keyed by the blog's getId().
     */
    static Boolean updateCommentCount(BlogInfo blog, Boolean result) {
        if (result) {
            BlogInfoDao dao = UserManager.getRunningComponent().daoSession().getBlogInfoDao();
            BlogInfo info = dao.load(blog.getId());
            if (info == null) {
                info = new BlogInfo();
                info.setArticleId(blog.getId());
            }
            info.setReplyCount(info.getReplyCount() + 1);
            dao.insertOrReplace(info);
        }

        return result;
    }

    public static Observable<Response<Void>> reportBlog(String blog, int type) {
        return ApiComponent.get().reportService()
                .addReport(type, blog, 2);
    }

    public static Observable<Boolean> removeBlogInfo(BlogInfo blog) {
        return ApiComponent.get().blogService()
                .deleteMine(blog.getId())
                .map(ResultValueExtractor.getInstance())
                .map(BlogInfoBooleanFunction.create(blog));
    }

    /**
     * On true, the blog is removed from the cache and a DELETE event carrying the BlogInfo is
     * posted; on false nothing changes.
     */
    static Boolean afterRemoveBlog(BlogInfo blogInfo, Boolean result) {
        if (result) {
            UserManager.getRunningComponent().daoSession().getBlogInfoDao().deleteByKey(blogInfo.getId());
            SweetApplication.getAppComponent().getEventBus()
                    .post(new BlogEvent(BlogEvent.PostAction.DELETE, blogInfo));
        }

        return result;
    }

    @android.support.annotation.CheckResult
    public static Observable<Boolean> shareBlog(SweetBaseActivity activity, BlogInfo blog) {
        return unlikeWithConfirm(activity, blog);
    }

    @android.support.annotation.CheckResult
    public static Observable<Boolean> unlikeWithConfirm(SweetBaseActivity activity, BlogInfo blog) {
        // The confirm dialog comes first, so the network call on the io scheduler only runs once
        // the user accepts; the progress dialog wraps the later steps, and any error, including a
        // refused confirm if it errors, ends as false.
        return Observable.just(blog)
                .compose(DialogTransformers.confirm(activity, blog.getContent()))
                .observeOn(RxSchedulers.io())
                .flatMap(BlogInfoFunction.getInstance())
                .map(ResultDataExtractor.getInstance())
                .compose(DialogTransformers.progress(activity))
                .map(IntegerFunction.getInstance())
                .onErrorReturn(RxFunctions.constant(Boolean.valueOf(false)));
    }

    static Observable unlikeBlog(BlogInfo blog) {
        return ApiComponent.get().blogService()
                .unlockContent(blog.getId(), blog.getUserId());
    }

    static Boolean isSuccessCode(Integer code) {
        // Both 0 and 1090009 count as success; a null code throws when unboxed.
        return code == 0 || code == 1090009;
    }


    /**
     * Maps the path through StringFunction, then BitmapFunction, to get a File.
     */
    private static Observable<File> downloadFile(String path) {
        return Observable.just(path)
                .map(StringFunction.create(path))
                .flatMap(BitmapFunction.getInstance());
    }

    private static final int FRAME_COUNT = 7;

    /**
     * Extracts FRAME_COUNT frames and lays them side by side in one RGB_565 bitmap sized from the
     * first frame, e.g. seven 320-pixel frames give a 2240-pixel-wide image; at least one frame is
     * needed.
     */
    static Bitmap mergeFramesToBitmap(String videoPath,
                                      String coverPath) {
        Bitmap[] frames = FrameExtractor
                .extractFrames(videoPath, FRAME_COUNT, 15, Integer.MAX_VALUE, Integer.MAX_VALUE);

        int w = frames[0].getWidth();
        Bitmap merged = Bitmap.createBitmap(w * frames.length, frames[0].getHeight(), Bitmap.Config.RGB_565);

        Canvas c = new Canvas(merged);
        for (int i = 0; i < frames.length; i++) {
            c.drawBitmap(frames[i], i * w, 0, null);
            // Each frame is recycled right after it is drawn, so the array must not be used after
            // this loop.
            frames[i].recycle();
        }

        return merged;
    }

    static Observable compressBitmap(Bitmap frames) {
        // Android ignores the quality argument for PNG, which is lossless.
        return BitmapUtils.compressAsync(frames, Bitmap.CompressFormat.PNG, 100, true)
                .map(FileFunction.getInstance());
    }

    /**
     * The IOException is rethrown unchecked so the copy can be used inside an Rx map step.
     */
    static File copyToUploadDir(File file) {
        File target = CacheDirs.timestampedDir(CacheDirs.DirType.UPLOADS, "t15", null);
        try {
            FileUtils.copy(file, target);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        return target;
    }

    public static Observable<PostBean> preparePost(PostBean bean) {
        return Observable.just(bean)
                .flatMap(PostBeanFunction.getInstance());
    }

    @android.support.annotation.NonNull
    static Observable<PostBean> processMedia(PostBean bean) {
        // Big video and thumbnail are copied into fresh timestamped upload files; a failed copy
        // ends the stream with that error and leaves later fields untouched.
        File target = CacheDirs.timestampedDir(CacheDirs.DirType.UPLOADS, "bv_", null);
        try {
            FileUtils.copy(bean.bigVideo, target);
            bean.bigVideo = target;
        } catch (IOException e) {
            return Observable.error(e);
        }

        target = CacheDirs.timestampedDir(CacheDirs.DirType.UPLOADS, "t_", null);
        try {
            FileUtils.copy(bean.thumbnail, target);
            bean.thumbnail = target;
        } catch (IOException e) {
            return Observable.error(e);
        }

        // A small video is produced only when none was supplied, by compressing the copied big
        // video; any Throwable from compression becomes an error.
        if (bean.smallVideo == null) {
            target = CacheDirs.timestampedDir(CacheDirs.DirType.UPLOADS, "sv_", null);
            try {
                new VideoCompress()
                        .compress(bean.bigVideo.getPath(), target.getPath(), 320, 568,
                                200 * 4096, 10);
                bean.smallVideo = target;

            } catch (Throwable e) {
                return Observable.error(e);
            }
        }

        if (bean.audio != null ) {
            target = CacheDirs.timestampedDir(CacheDirs.DirType.UPLOADS, "a_", null);
            try {
                FileUtils.copy(bean.audio, target);
                bean.audio = target;
            } catch (IOException e) {
                // A failed audio copy is only printed, so the bean keeps pointing at the original
                // audio file and processing continues.
                e.printStackTrace();
            }
        }

        return Observable.just(bean);
    }

    public static Observable<PostBean> buildPost(String text, File bigVideo, File thumbnail,
                                         File audio, final int audioDuration) {
        return Observable.just((Object) null)
                .map(UploadTaskFunction.create(text, bigVideo, thumbnail, audio, audioDuration))
                .flatMap(PostBeanFunctionAlt.getInstance());
    }

    /**
     * smallVideo is left null so processMedia will build it, and dir stays at its default of 0.
     */
    static PostBean createPostBean(String text, File bigVideo, File thumbnail, File audio,
                                    int audioDuration, Object result) {
        PostBean post = new PostBean();
        post.text = text;
        post.bigVideo = bigVideo;
        post.thumbnail = thumbnail;
        post.audio = audio;
        post.audioDuration = audioDuration;

        return post;
    }
}
