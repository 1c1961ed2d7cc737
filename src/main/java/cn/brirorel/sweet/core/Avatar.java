/*
 * Loads, caches and uploads user avatars through Glide. An Avatar holds a user id; AvatarModule
 * registers AvatarLoader so Glide can turn that id into an image stream from the cloud URL, and
 * AvatarTarget draws the bitmap as a circle, cross-fading from whatever was shown before. Each
 * request is signed with an AvatarKey whose value mixes the id, the server's epoch day and, for
 * the logged-in user only, a shared generation counter. Uploading copies the picture, deletes the
 * old cloud object, uploads the copy, then evicts the old key, caches the new file and posts an
 * Avatar event.
 */
package cn.brirorel.sweet.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.drawable.CircleBitmapDrawable;
import cn.brirorel.sweet.drawable.CrossFadeDrawable;
import cn.brirorel.sweet.drawable.PopupBackgroundDrawable;

import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.ObjectDeleteTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

public class Avatar {

    private static final String TAG = "Avatar";

    /**
     * Animator handed to animate() in load; it only calls resetView, whose body is empty, so the
     * view is left as it is.
     */
    private static final com.bumptech.glide.request.animation.ViewPropertyAnimation.Animator crossFadeFactory = view -> resetView(view);

    static void resetView(View view) {
    }

    /**
     * Glide module whose only work is registering AvatarLoader's factory, so Avatar objects can be
     * passed to RequestManager.load; applyOptions leaves the builder untouched.
     */
    public static class AvatarModule implements com.bumptech.glide.module.GlideModule {

        @Override
        public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {

        }

        @Override
        public void registerComponents(Context context, com.bumptech.glide.Glide registry) {
            registry.register(Avatar.class, InputStream.class, new
                        AvatarLoader.AvatarLoaderFactory());
        }
    }

    /**
     * Turns an Avatar into a fetcher of its image stream; the width and height Glide passes are
     * ignored, so the image at getUrl is requested as it is.
     */
    static class AvatarLoader implements com.bumptech.glide.load.model.stream.StreamModelLoader<Avatar> {

        public static class AvatarLoaderFactory implements com.bumptech.glide.load.model.ModelLoaderFactory<Avatar,
                InputStream> {

            @Override
            public com.bumptech.glide.load.model.ModelLoader<Avatar, InputStream> build(Context context, com
                    .bumptech.glide.load.model.GenericLoaderFactory factory) {
                // The loader holds no state, so a fresh one per build is enough.
                return new AvatarLoader();
            }

            @Override
            public void teardown() {

            }

        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(Avatar model, int width, int height) {
            // The URL comes from FileCloudUtils.avatarUrl through getUrl and is wrapped in a
            // GlideUrl for AvatarLoadRequest, which also receives this loader.
            return new AvatarLoadRequest(this, new com.bumptech.glide.load.model.GlideUrl(model.getUrl()));
        }
    }

    /**
     * ImageView target that always draws the bitmap inside a CircleBitmapDrawable.
     */
    public static class AvatarTarget extends com.bumptech.glide.request.target.ImageViewTarget<Bitmap> {
        public AvatarTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            // When Glide passes its shared NoAnimation instance, compared by identity, the circle
            // is set straight away; any other animation value goes through setResource and its
            // fade.
            if (com.bumptech.glide.request.animation.NoAnimation.get() == glideAnimation) {
                setDrawable(new CircleBitmapDrawable(resource));
            } else {
                setResource(resource);
            }
        }

        @Override
        protected void setResource(Bitmap value) {
            CircleBitmapDrawable circleDrawable = new CircleBitmapDrawable(value);
            // 这里设置 AvatarTarget 的 Drawable 为一个 CrossFadeDrawable
            // 实现渐显效果

            Drawable bg = getCurrentDrawable();
            // With nothing shown yet, a PopupBackgroundDrawable serves as the fade's start layer,
            // so the first layer is never null.
            if (bg == null) {
                bg = new PopupBackgroundDrawable();
            }
            CrossFadeDrawable fadeDrawable = new CrossFadeDrawable(new Drawable[]{bg,
                    circleDrawable});

            // The listener runs when the fade ends; the swap is guarded because a newer load may
            // have replaced the drawable meanwhile, and swapping then would put a stale avatar
            // back.
            fadeDrawable.setTransitionListener(() -> setIfCurrent(fadeDrawable, circleDrawable));
            setDrawable(fadeDrawable);
            // The fade starts only after the drawable is on the view, with FADE_DURATION of 200.
            fadeDrawable.fadeIn(FADE_DURATION);
        }

        // 渐变结束后，若当前仍显示该渐变 drawable，则换成最终的头像
        void setIfCurrent(CrossFadeDrawable cfd, CircleBitmapDrawable target) {
            if (getCurrentDrawable() == cfd) {
                setDrawable(target);
            }
        }
    }

    /**
     * The only state of an Avatar; equals and hashCode use it alone, so two Avatar objects for one
     * user count as the same Glide model and the same posted event.
     */
    public final int userId;

    /* --- load avatar --- */
    @NonNull
    public static AvatarTarget load(@NonNull Activity context, int userId, @NonNull ImageView imageView) {
        // The Activity and Fragment overloads bind the request to that component's lifecycle
        // through Glide.with, then share the RequestManager path.
        return load(com.bumptech.glide.Glide.with(context), userId, imageView);
    }

    @NonNull
    public static AvatarTarget load(@NonNull Fragment fragment, int userId, @NonNull ImageView imageView) {
        return load(com.bumptech.glide.Glide.with(fragment), userId, imageView);
    }

    @NonNull
    public static AvatarTarget load(@NonNull Activity context, int userId, @NonNull AvatarTarget target) {
        return load(com.bumptech.glide.Glide.with(context), userId, target);
    }

    @NonNull
    public static AvatarTarget load(@NonNull Fragment fragment, int userId, @NonNull AvatarTarget target) {
        return load(com.bumptech.glide.Glide.with(fragment), userId, target);
    }

    @NonNull
    public static AvatarTarget load(@NonNull com.bumptech.glide.RequestManager manager, int userId, @NonNull ImageView
            imageView) {
        // forceRefresh defaults to false, so the memory cache is consulted.
        return load(manager, userId, imageView, false);
    }

    @NonNull
    public static AvatarTarget load(@NonNull com.bumptech.glide.RequestManager manager, int userId, @NonNull ImageView
            imageView, boolean forceRefresh) {
        // Wraps the view in a new AvatarTarget, and that target is what the caller gets back.
        return load(manager, userId, new AvatarTarget(imageView), forceRefresh);
    }

    @NonNull
    public static AvatarTarget load(@NonNull com.bumptech.glide.RequestManager manager, int userId, @NonNull AvatarTarget
            target) {
        return load(manager, userId, target, false);
    }

    @NonNull
    private static AvatarTarget load(@NonNull com.bumptech.glide.RequestManager manager, int userId, @NonNull AvatarTarget
            target, boolean forceRefresh) {
        // Ids of 10000 and below, including the negative ids of built-in entries, are never
        // fetched and get a bundled drawable instead. Example: a call with -10002 shows
        // def_avatar_blog with no network request.
        if (userId <= 10000) {
            return setDefaultAvatar(userId, target);
        }
        // skipMemoryCache(true) on forceRefresh bypasses only the memory cache; disk entries are
        // still matched through the AvatarKey signature, and the SOURCE strategy keeps the
        // downloaded original on disk.
        return manager.load(new Avatar(userId)) // load an avatar with uid
                .asBitmap()
                .animate(crossFadeFactory)
                .placeholder(ResourceUtils.getDrawable(R.drawable.def_avatar))
                .skipMemoryCache(forceRefresh)
                .signature(new AvatarKey(userId))
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(target);
    }

    /**
     * Maps special ids to drawables: -10001, -10002 and 10000 each have their own, and any other
     * id gets def_avatar.
     */
    public static AvatarTarget setDefaultAvatar(int userId, @NonNull AvatarTarget target) {
        int res;
        switch (userId) {
            case -10001:
                res = R.drawable.def_avatar_new_friends;
                break;
            case -10002:
                res = R.drawable.def_avatar_blog;
                break;
            case 10000:
                res = R.drawable.def_avatar_supper;
                break;
            default:
                res = R.drawable.def_avatar;
        }
        // Clearing first cancels any request still bound to the target so a late result cannot
        // overwrite the default, which is then shown through onLoadStarted as a placeholder.
        com.bumptech.glide.Glide.clear(target);
        target.onLoadStarted(ResourceUtils.getDrawable(res));
        return target;
    }

    /**
     * 加载本地 uri 头像
     */
    @NonNull
    public static AvatarTarget loadUri(@NonNull com.bumptech.glide.RequestManager manager, Uri uri, @NonNull ImageView
            imageView) {
        // A locally chosen picture is kept out of both the disk and the memory cache, so each load
        // reads the uri anew and nothing stays cached under it.
        return manager.load(uri) // load an avatar with file
                .asBitmap()
                .dontAnimate()
                .placeholder(ResourceUtils.getDrawable(R.drawable.def_avatar))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new AvatarTarget(imageView));
    }

    public Avatar(int userId) {
        this.userId = userId;
    }

    public static class AvatarKey implements com.bumptech.glide.load.Key {
        /**
         * Shared by all keys; only evict bumps it, and only when evicting the logged-in user's id.
         */
        static final AtomicInteger generation = new AtomicInteger();
        private final int avatarId;
        private final int salt;

        public AvatarKey(int avatarId) {
            this.avatarId = avatarId;
            // Epoch day of server time, so keys made on different server days differ and a cached
            // avatar is matched at most until the day changes.
            this.salt = DateUtils.toEpochDay(DateUtils.getServerTime());
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            // Holds 64 bytes, of which the two ints fill the first 8; the whole array, trailing
            // zeros included, is digested.
            ByteBuffer buffer = ByteBuffer.allocate(16 + 16 + 32);
            buffer.putInt(avatarId);
            buffer.putInt(salt);
            messageDigest.update(buffer.array());

            // Only the logged-in user's key also mixes in the generation: clear rewinds the buffer
            // so the counter overwrites the first 4 bytes and the 64-byte array is digested again.
            // After one evict of that id, generation goes from 0 to 1 and that user's disk key
            // changes while other users' keys stay the same.
            if (avatarId > 0) {
                int current = UserManager.getInstance().getCurrentUid();
                if (current == avatarId) {
                    ((Buffer) buffer).clear();
                    buffer.putInt(generation.get());
                    messageDigest.update(buffer.array());
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            AvatarKey that = (AvatarKey) o;

            return avatarId == that.avatarId && salt == that.salt;
        }

        @Override
        public int hashCode() {
            // Mirrors updateDiskCacheKey: id and salt, plus the generation for the current user
            // only, so this hash changes after each evict of that user's avatar.
            int result = avatarId;
            result = 31 * result + salt;
            if (avatarId > 0) {
                int current = UserManager.getInstance().getCurrentUid();
                if (current == avatarId) {
                    result = 31 * result + generation.get();
                }
            }
            return result;
        }
    }

    private static final int FADE_DURATION = 200;

    @android.support.annotation.WorkerThread
    private static void cacheAvatar(int userId, File file) {
        // Built after onUploaded has called evict, so for the current user this key already
        // carries the bumped generation.
        AvatarKey key = new AvatarKey(userId);
        SweetApplication.getAppComponent().getCache()
                .put(key, target -> copyFile(file, target));
    }

    /**
     * 将文件从源地址拷贝到目标地址
     */
    static boolean copyFile(File src, File dest) {
        try {
            // An IOException becomes false, so callers get one failure signal.
            return cn.brirorel.sweet.io.FileUtils.copy(src, dest);
        } catch (IOException e) {
            return false;
        }
    }

    // 拷贝到上传目录，删除云端旧头像后再上传
    public static rx.Observable<FileInfo> uploadAvatar(int userId, File file) {
        // Nothing runs until subscribed; each flatMap starts only after the previous step emits,
        // so a failed copy or delete stops the chain before the upload.
        String cloudPath = FileCloudUtils.avatarPath(userId);
        return rx.Observable.just(file)
                .flatMap(original -> copyToUploads(original))
                .flatMap(copied -> uploadRemote(cloudPath, copied))
                .flatMap(copied -> uploadSource(cloudPath, userId, copied));
    }

    // copy file to $/uploads
    static rx.Observable<File> copyToUploads(File original) {
        // The source is copied to a location from CacheDirs, and that File, not the original,
        // flows on, so later cleanup deletes only the copy.
        File uploads = CacheDirs.newTimestampedDir(CacheDirs.DirType.UPLOADS);
        try {
            if (!cn.brirorel.sweet.io.FileUtils.copy(original, uploads)) {
                // A false result from copy is turned into an error just like a thrown IOException,
                // so both failures reach the subscriber the same way.
                return rx.Observable.error(new IOException("\u6587\u4ef6\u62f7\u8d1d\u5931\u8d25"));
            }
        } catch (IOException e) {
            return rx.Observable.error(e);
        }
        return rx.Observable.just(uploads);
    }

    static rx.Observable<File> uploadRemote(String remote, File file) {
        // The old cloud object is deleted before uploading; keepFile drops the delete response and
        // passes the local copy on.
        return FileCloudUtils.deleteFile(remote)
                .map(rsp -> keepFile(file, rsp));
    }

    static File keepFile(File file, ObjectDeleteTask.CmdTaskRsp rsp) {
        return file;
    }

    static rx.Observable<FileInfo> uploadSource(String remote, int userId, File file) {
        // The upload info is passed through on success; the local copy is deleted on either
        // outcome, by onUploaded or by deleteOnError.
        return FileCloudUtils.uploadFile(file.getPath(), remote)
                .doOnNext(info -> onUploaded(userId, file, info))
                .doOnError(throwable -> deleteOnError(file, throwable));
    }

    static void onUploaded(int userId, File file, FileInfo info) {
        // Order matters: evicting first drops the old entry and bumps the generation, so
        // cacheAvatar stores the file under the new key; the copy is deleted only after caching
        // has copied it, and the event then tells observers the avatar changed.
        evict(userId);
        cacheAvatar(userId, file);
        cn.brirorel.sweet.io.FileUtils.delete(file);
        SweetApplication.getAppComponent().getEventBus()
                .post(new Avatar(userId));
    }

    static void deleteOnError(File file, Throwable throwable) {
        cn.brirorel.sweet.io.FileUtils.delete(file);
    }

    public static void evict(int userId) {
        // Deletes under the key of the current generation before bumping it, so the stale entry is
        // removed and later keys for this user no longer match it.
        SweetApplication.getAppComponent().getCache().delete(new AvatarKey(userId));
        if (userId > 0) {
            int current = UserManager.getInstance().getCurrentUid();
            if (current == userId) {
                AvatarKey.generation.incrementAndGet();
            }
        }
    }

    public String getUrl() {
        // The URL depends on the id alone; freshness comes from AvatarKey, not from the URL.
        return FileCloudUtils.avatarUrl(userId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Avatar avatar = (Avatar) o;

        return userId == avatar.userId;

    }

    @Override
    public int hashCode() {
        return userId;
    }
}
