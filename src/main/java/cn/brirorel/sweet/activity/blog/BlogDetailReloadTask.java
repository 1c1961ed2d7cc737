/*
 * Runnable that, when run, calls shareBlog on the activity captured at creation. create() returns
 * a fresh instance on each call, so the task can be posted or passed on as a callback.
 */
package cn.brirorel.sweet.activity.blog;

final class BlogDetailReloadTask implements Runnable {
    private final BlogDetailActivity activity;

    private BlogDetailReloadTask(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BlogDetailActivity activity) {
        return new BlogDetailReloadTask(activity);
    }

    private static Runnable newInstance(BlogDetailActivity activity) {
        return new BlogDetailReloadTask(activity);
    }

    @Override
    public void run() {
        activity.shareBlog();
    }
}
