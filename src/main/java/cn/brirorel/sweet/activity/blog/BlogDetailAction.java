/*
 * Adapts an RxJava Action1 callback to BlogDetailActivity.onCommentsLoaded, casting each emitted
 * value to Response so a comment-loading subscription can hand its results back to the activity.
 */
package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.core.net.Response;

final class BlogDetailAction implements rx.functions.Action1 {

    private final BlogDetailActivity activity;

    private BlogDetailAction(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BlogDetailActivity activity) {
        return new BlogDetailAction(activity);
    }

    @Override
    public void call(Object listResponse) {
        BlogDetailActivity.onCommentsLoaded(activity, (Response) listResponse);
    }
}
