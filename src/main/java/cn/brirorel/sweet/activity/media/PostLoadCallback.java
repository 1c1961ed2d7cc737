/*
 * Subscriber for a post load on PicturePreview3DActivity. Each PostBean it receives is passed to
 * returnPost. On completion or error, the given view is re-enabled and the loading indicator is
 * hidden.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;

import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.util.DefaultSubscriber;

class PostLoadCallback extends DefaultSubscriber {
    final PicturePreview3DActivity activity;
    final View view;

    PostLoadCallback(PicturePreview3DActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override // cn.brirorel.sweet.util.DefaultSubscriber
    public void onNext(Object post) {
        // An item that is not a PostBean throws ClassCastException here.
        handlePost((BlogManager.PostBean) post);
    }

    public void handlePost(BlogManager.PostBean post) {
        this.activity.returnPost(post);
    }

    @Override // cn.brirorel.sweet.util.DefaultSubscriber
    public void onCompleted() {
        this.view.setEnabled(true);
        this.activity.hideLoading();
    }

    @Override // cn.brirorel.sweet.util.DefaultSubscriber
    public void onError(Throwable e) {
        super.onError(e);
        // Calling onCompleted means a failed load also restores the view and hides the loading
        // indicator, after DefaultSubscriber's own error handling has run.
        onCompleted();
    }
}
