/*
 * Stateless RxJava Action1 that casts each emitted error to Throwable and passes it to the static
 * BlogDetailActivity.onBlogInfoError. get() returns one shared instance.
 */
package cn.brirorel.sweet.activity.blog;

import rx.functions.Action1;

final class BlogDetailErrorConsumer implements Action1 {
    private static final BlogDetailErrorConsumer INSTANCE = new BlogDetailErrorConsumer();

    private BlogDetailErrorConsumer() {
    }

    @Override
    public void call(Object value) {
        BlogDetailActivity.onBlogInfoError((Throwable) value);
    }

    public static Action1 get() {
        return INSTANCE;
    }
}
