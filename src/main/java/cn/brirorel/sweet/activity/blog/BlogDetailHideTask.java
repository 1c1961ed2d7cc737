/*
 * Runnable that, when run, calls showReportDialog on the activity it was created with. create()
 * builds a new instance on each call, so every task carries its own activity reference.
 */
package cn.brirorel.sweet.activity.blog;

final class BlogDetailHideTask implements Runnable {
    private final BlogDetailActivity activity;

    private BlogDetailHideTask(BlogDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BlogDetailActivity activity) {
        return new BlogDetailHideTask(activity);
    }

    private static Runnable newInstance(BlogDetailActivity activity) {
        return new BlogDetailHideTask(activity);
    }

    @Override
    public void run() {
        activity.showReportDialog();
    }
}
