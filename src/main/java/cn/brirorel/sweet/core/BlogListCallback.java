/*
 * Subscriber that hands each loaded post list to BlogManager.onPostsLoaded. On error it runs the
 * default error handling and then calls onPostsLoaded(null), so a failed load reaches the manager
 * as null, not as an empty list.
 */
package cn.brirorel.sweet.core;

import java.util.List;

import cn.brirorel.sweet.model.PostInfo;
import cn.brirorel.sweet.util.DefaultSubscriber;

class BlogListCallback extends DefaultSubscriber {

    final BlogManager manager;

    BlogListCallback(BlogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(Object o) {
        onPostsLoaded((List) o);
    }

    public void onPostsLoaded(List<PostInfo> postInfos) {
        manager.onPostsLoaded(postInfos);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        manager.onPostsLoaded(null);
    }
}
