/*
 * Runnable that, when run, calls saveMedia on the activity captured at creation. create() returns
 * a fresh instance on each call, so the task can be posted or passed on as a callback.
 */
package cn.brirorel.sweet.activity.blog;

final class BlogDetailShowTask implements Runnable {
    private final BlogDetailActivity activity;

    private BlogDetailShowTask(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BlogDetailActivity activity) {
        return new BlogDetailShowTask(activity);
    }

    private static Runnable newInstance(BlogDetailActivity activity) {
        return new BlogDetailShowTask(activity);
    }

    @Override
    public void run() {
        activity.saveMedia();
    }
}
