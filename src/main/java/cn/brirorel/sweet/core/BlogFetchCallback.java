package cn.brirorel.sweet.core;

import cn.brirorel.sweet.util.DefaultSubscriber;

/**
 * On success, the emitted PostTask is started.
 */
class BlogFetchCallback extends DefaultSubscriber {

    final BlogManager.PostTask type;
    final BlogManager manager;

    BlogFetchCallback(BlogManager manager, BlogManager.PostTask type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onNext(Object o) {
        startTask((BlogManager.PostTask) o);
    }

    public void startTask(BlogManager.PostTask postTask) {
        postTask.start();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On failure the post is marked with status -1 and saved before message 3 shows it as
        // failed, so the stored row holds the status.
        type.post.setStatus(-1);
        manager.postInfoDao.insertOrReplace(type.post);
        manager.handler.obtainMessage(3, type.post).sendToTarget();
    }
}
