/*
 * Runnable that, when run, calls confirmDeleteBlog on the activity captured at creation. create()
 * returns a fresh instance on each call, so each posted task holds its own activity reference.
 */
package cn.brirorel.sweet.activity.blog;

final class BlogDetailRefreshTask implements Runnable {
    private final BlogDetailActivity activity;

    private BlogDetailRefreshTask(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BlogDetailActivity activity) {
        return new BlogDetailRefreshTask(activity);
    }

    private static Runnable newInstance(BlogDetailActivity activity) {
        return new BlogDetailRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.confirmDeleteBlog();
    }
}
