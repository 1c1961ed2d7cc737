package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.model.UserInfo2;

import f.d.c_2;

/**
 * Forwards a value to BlogDetailActivity.update. The value must be a UserInfo2, or the cast throws
 * ClassCastException.
 */
final class BlogDetailUpdater implements c_2 {
    private final BlogDetailActivity activity;

    private BlogDetailUpdater(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(BlogDetailActivity activity) {
        return new BlogDetailUpdater(activity);
    }

    private static c_2 newInstance(BlogDetailActivity activity) {
        return new BlogDetailUpdater(activity);
    }

    @Override
    public void a(Object value) {
        activity.update((UserInfo2) value);
    }
}
