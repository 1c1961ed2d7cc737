/*
 * Upload-completion subscriber holding the upload callback and the uploaded file descriptors. On a
 * successful response it deletes the local source files, removes the post's row from postInfoDao,
 * sets the post status to 2 and sends message 4 with the post to the blog manager's handler. A
 * failed response or a stream error instead goes to holder.onUploadFailed.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.cloud.UploadTaskGroup;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.io.FileUtils;

import java.io.File;

/**
 * clear the cache image after uploading successful
 */
class ClearCacheCallback extends DefaultSubscriber {
    final BlogManager.UploadCallback holder;
    final UploadTaskGroup.UploadInfo[] files;

    ClearCacheCallback(BlogManager.UploadCallback holder, UploadTaskGroup.UploadInfo[] files) {
        this.holder = holder;
        this.files = files;
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: a value that is not a Response throws ClassCastException here rather
        // than reaching onUploadFailed.
        onDeleteFinished((Response<Void>) o);
    }

    public void onDeleteFinished(Response<Void> response) {
        if(response.isSuccess()) {
            // Indexes 0 to 3 are read unconditionally, so files must hold at least four entries or
            // this throws ArrayIndexOutOfBoundsException; only a fifth entry is optional, and
            // entries past index 4 are left on disk.
            FileUtils.deleteFile(new File(files[0].getSrcPath()));
            FileUtils.deleteFile(new File(files[1].getSrcPath()));
            FileUtils.deleteFile(new File(files[2].getSrcPath()));
            FileUtils.deleteFile(new File(files[3].getSrcPath()));
            if(files.length > 4) {
                FileUtils.deleteFile(new File(files[4].getSrcPath()));
            }
            // The local row goes first, and only then is the in-memory post marked with status 2
            // and passed to the handler as message 4.
            holder.blogManager.postInfoDao.deleteByKey(holder.post.post.getId());
            holder.post.post.setStatus(2);
            holder.blogManager.handler.obtainMessage(4, holder.post.post).sendToTarget();
        } else {
            holder.onUploadFailed();
        }
    }

    @Override
    public void onError(Throwable e) {
        holder.onUploadFailed();
    }
}
