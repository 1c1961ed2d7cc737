package cn.brirorel.sweet.activity.blog;

import f.d.c_2;

final class BlogDetailErrorConsumer implements c_2 {
    /**
     * It keeps no state, so one shared instance serves every call. onBlogInfoError is static.
     */
    private static final BlogDetailErrorConsumer INSTANCE = new BlogDetailErrorConsumer();

    private BlogDetailErrorConsumer() {
    }

    @Override
    public void a(Object value) {
        BlogDetailActivity.onBlogInfoError((Throwable) value);
    }

    public static c_2 get() {
        return INSTANCE;
    }
}
