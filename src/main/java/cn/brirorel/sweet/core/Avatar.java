package cn.brirorel.sweet.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.z;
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

    private static final com.bumptech.glide.g.a.h_2.a_2 crossFadeFactory = view -> resetView(view);

    private static void resetView(View view) {
    }

    public static class AvatarModule implements com.bumptech.glide.e.a_2 {

        @Override
        public void a(Context context, com.bumptech.glide.n builder) {

        }

        @Override
        public void a(Context context, com.bumptech.glide.m registry) {
            registry.a(Avatar.class, InputStream.class, new
                        AvatarLoader.AvatarLoaderFactory());
        }
    }

    static class AvatarLoader implements com.bumptech.glide.load.c.b.f_2<Avatar> {

        public static class AvatarLoaderFactory implements com.bumptech.glide.load.c.p<Avatar,
                InputStream> {

            @Override
            public com.bumptech.glide.load.c.o<Avatar, InputStream> a(Context context, com
                    .bumptech.glide.load.c.c_2 factory) {
                return new AvatarLoader();
            }

            @Override
            public void a() {

            }

        }

        @Override
        public com.bumptech.glide.load.a.c_2<InputStream> a(Avatar model, int width, int height) {
            return new AvatarLoadRequest(this, new com.bumptech.glide.load.c.e_2(model.getUrl()));
        }
    }

    public static class AvatarTarget extends com.bumptech.glide.g.b.f_2<Bitmap> {
        public AvatarTarget(ImageView view) {
            super(view);
        }

        @Override
        public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> glideAnimation) {
            if (com.bumptech.glide.g.a.e_2.b() == glideAnimation) {
                a_(new CircleBitmapDrawable(resource));
            } else {
                a(resource);
            }
        }

        @Override
        protected void a(Bitmap value) {
            CircleBitmapDrawable circleDrawable = new CircleBitmapDrawable(value);
            // 这里设置 AvatarTarget 的 Drawable 为一个 CrossFadeDrawable
            // 实现渐显效果

            Drawable bg = a();
            if (bg == null) {
                bg = new PopupBackgroundDrawable();
            }
            CrossFadeDrawable fadeDrawable = new CrossFadeDrawable(new Drawable[]{bg,
                    circleDrawable});

            fadeDrawable.setTransitionListener(() -> setIfCurrent(fadeDrawable, circleDrawable));
            a_(fadeDrawable);
            fadeDrawable.fadeIn(FADE_DURATION);
        }

        // 渐变结束后，若当前仍显示该渐变 drawable，则换成最终的头像
        private void setIfCurrent(CrossFadeDrawable cfd, CircleBitmapDrawable target) {
            if (a() == cfd) {
                a_(target);
            }
        }
    }

    public final int userId;

    /* --- load avatar --- */
    @z
    public static AvatarTarget load(@z Activity context, int userId, @z ImageView imageView) {
        return load(com.bumptech.glide.m.a(context), userId, imageView);
    }

    @z
    public static AvatarTarget load(@z Fragment fragment, int userId, @z ImageView imageView) {
        return load(com.bumptech.glide.m.a(fragment), userId, imageView);
    }

    @z
    public static AvatarTarget load(@z Activity context, int userId, @z AvatarTarget target) {
        return load(com.bumptech.glide.m.a(context), userId, target);
    }

    @z
    public static AvatarTarget load(@z Fragment fragment, int userId, @z AvatarTarget target) {
        return load(com.bumptech.glide.m.a(fragment), userId, target);
    }

    @z
    public static AvatarTarget load(@z com.bumptech.glide.u manager, int userId, @z ImageView
            imageView) {
        return load(manager, userId, imageView, false);
    }

    @z
    public static AvatarTarget load(@z com.bumptech.glide.u manager, int userId, @z ImageView
            imageView, boolean forceRefresh) {
        return load(manager, userId, new AvatarTarget(imageView), forceRefresh);
    }

    @z
    public static AvatarTarget load(@z com.bumptech.glide.u manager, int userId, @z AvatarTarget
            target) {
        return load(manager, userId, target, false);
    }

    @z
    private static AvatarTarget load(@z com.bumptech.glide.u manager, int userId, @z AvatarTarget
            target, boolean forceRefresh) {
        if (userId <= 10000) {
            return setDefaultAvatar(userId, target);
        }
        return manager.a(new Avatar(userId)) // load an avatar with uid
                .j()
                .a(crossFadeFactory)
                .a(ResourceUtils.getDrawable(R.drawable.def_avatar))
                .a(forceRefresh)
                .a(new AvatarKey(userId))
                .f()
                .a(com.bumptech.glide.load.b.c_2.SOURCE)
                .b(target);
    }

    public static AvatarTarget setDefaultAvatar(int userId, @z AvatarTarget target) {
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
        com.bumptech.glide.m.a(target);
        target.a(ResourceUtils.getDrawable(res));
        return target;
    }

    /**
     * 加载本地 uri 头像
     */
    @z
    public static AvatarTarget loadUri(@z com.bumptech.glide.u manager, Uri uri, @z ImageView
            imageView) {
        return manager.a(uri) // load an avatar with file
                .j()
                .f()
                .a(ResourceUtils.getDrawable(R.drawable.def_avatar))
                .a(com.bumptech.glide.load.b.c_2.NONE)
                .a(true)
                .b(new AvatarTarget(imageView));
    }

    public Avatar(int userId) {
        this.userId = userId;
    }

    public static class AvatarKey implements com.bumptech.glide.load.c_2 {
        static final AtomicInteger generation = new AtomicInteger();
        private final int avatarId;
        private final int salt;

        public AvatarKey(int avatarId) {
            this.avatarId = avatarId;
            this.salt = DateUtils.toEpochDay(DateUtils.getServerTime());
        }

        @Override
        public void a(MessageDigest messageDigest) throws UnsupportedEncodingException {
            ByteBuffer buffer = ByteBuffer.allocate(16 + 16 + 32);
            buffer.putInt(avatarId);
            buffer.putInt(salt);
            messageDigest.update(buffer.array());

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

    @android.support.annotation.ao
    private static void cacheAvatar(int userId, File file) {
        AvatarKey key = new AvatarKey(userId);
        SweetApplication.getAppComponent().getCache()
                .a(key, target -> copyFile(file, target));
    }

    /**
     * 将文件从源地址拷贝到目标地址
     */
    private static boolean copyFile(File src, File dest) {
        try {
            return cn.brirorel.sweet.io.FileUtils.copy(src, dest);
        } catch (IOException e) {
            return false;
        }
    }

    // 拷贝到上传目录，删除云端旧头像后再上传
    public static f.bi<FileInfo> uploadAvatar(int userId, File file) {
        String cloudPath = FileCloudUtils.avatarPath(userId);
        return f.bi.b(file)
                .n(original -> copyToUploads(original))
                .n(copied -> uploadRemote(cloudPath, copied))
                .n(copied -> uploadSource(cloudPath, userId, copied));
    }

    // copy file to $/uploads
    private static f.bi<File> copyToUploads(File original) {
        File uploads = CacheDirs.newTimestampedDir(CacheDirs.DirType.UPLOADS);
        try {
            if (!cn.brirorel.sweet.io.FileUtils.copy(original, uploads)) {
                return f.bi.b(new IOException("\u6587\u4ef6\u62f7\u8d1d\u5931\u8d25"));
            }
        } catch (IOException e) {
            return f.bi.b(e);
        }
        return f.bi.b(uploads);
    }

    private static f.bi<File> uploadRemote(String remote, File file) {
        return FileCloudUtils.deleteFile(remote)
                .r(rsp -> keepFile(file, rsp));
    }

    private static File keepFile(File file, ObjectDeleteTask.CmdTaskRsp rsp) {
        return file;
    }

    private static f.bi<FileInfo> uploadSource(String remote, int userId, File file) {
        return FileCloudUtils.uploadFile(file.getPath(), remote)
                .c(info -> onUploaded(userId, file, info))
                .b(throwable -> deleteOnError(file, throwable));
    }

    private static void onUploaded(int userId, File file, FileInfo info) {
        evict(userId);
        cacheAvatar(userId, file);
        cn.brirorel.sweet.io.FileUtils.delete(file);
        SweetApplication.getAppComponent().getEventBus()
                .post(new Avatar(userId));
    }

    private static void deleteOnError(File file, Throwable throwable) {
        cn.brirorel.sweet.io.FileUtils.delete(file);
    }

    public static void evict(int userId) {
        SweetApplication.getAppComponent().getCache().b(new AvatarKey(userId));
        if (userId > 0) {
            int current = UserManager.getInstance().getCurrentUid();
            if (current == userId) {
                AvatarKey.generation.incrementAndGet();
            }
        }
    }

    public String getUrl() {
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
