/*
 * RxJava Action1 that casts each emitted value to UserInfo2 and passes it to update on the
 * activity captured at creation. A value of any other type makes call throw ClassCastException.
 */
package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.model.UserInfo2;

import rx.functions.Action1;

final class BlogDetailUpdater implements Action1 {
    private final BlogDetailActivity activity;

    private BlogDetailUpdater(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BlogDetailActivity activity) {
        return new BlogDetailUpdater(activity);
    }

    private static Action1 newInstance(BlogDetailActivity activity) {
        return new BlogDetailUpdater(activity);
    }

    @Override
    public void call(Object value) {
        activity.update((UserInfo2) value);
    }
}
