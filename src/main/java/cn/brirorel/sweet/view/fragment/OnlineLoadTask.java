/*
 * Runnable that calls OnlineFragment.refresh when run, so a refresh can be posted or scheduled as
 * a task. Each create call returns a new task holding the fragment.
 */
package cn.brirorel.sweet.view.fragment;


final class OnlineLoadTask implements Runnable {
    private final OnlineFragment fragment;

    private OnlineLoadTask(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(OnlineFragment fragment) {
        return new OnlineLoadTask(fragment);
    }

    private static Runnable newInstance(OnlineFragment fragment) {
        return new OnlineLoadTask(fragment);
    }

    @Override
    public void run() {
        fragment.refresh();
    }
}
