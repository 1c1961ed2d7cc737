/*
 * A Runnable bound to one BlogManager. Its run calls that manager's loadPostsFromServer, so the
 * call can be given to anything that accepts a Runnable.
 */
package cn.brirorel.sweet.core;

final class BlogManagerTask implements Runnable {
    private final BlogManager manager;

    private BlogManagerTask(BlogManager manager) {
        this.manager = manager;
    }

    public static Runnable create(BlogManager manager) {
        return new BlogManagerTask(manager);
    }

    @Override
    public void run() {
        manager.loadPostsFromServer();
    }
}
