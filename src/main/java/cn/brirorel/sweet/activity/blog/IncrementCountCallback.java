/*
 * Applies the result of a read-count increment. On true it adds one to the given post's read
 * count, then passes the activity's current post to the comment adapter's setBlog. On false it
 * does nothing.
 */
package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.util.DefaultSubscriber;

class IncrementCountCallback extends DefaultSubscriber<Boolean> {

    final BlogDetailActivity activity;
    final BlogInfo info;

    IncrementCountCallback(BlogDetailActivity activity, BlogInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override public void onNext(Boolean b) {
        handleResult(b);
    }

    public void handleResult (Boolean b){
        if (b) {
            info.setReadCount(info.getReadCount() + 1);
            activity.commentAdapter.setBlog(activity.blog);
        }
    }
}
