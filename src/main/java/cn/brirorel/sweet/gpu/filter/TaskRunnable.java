/*
 * Adapts a FilterTask to Runnable: create wraps the task, and run calls its execute method on
 * whatever thread runs the wrapper.
 */
package cn.brirorel.sweet.gpu.filter;

final class TaskRunnable implements Runnable {

    private final FilterTask target;

    private TaskRunnable(FilterTask target) {
        this.target = target;
    }

    public static Runnable create(FilterTask source) {
        return new TaskRunnable(source);
    }

    @Override
    public void run() {
       target.execute();
    }

    private static Runnable newTask(FilterTask target) {
        return new TaskRunnable(target);
    }
}
