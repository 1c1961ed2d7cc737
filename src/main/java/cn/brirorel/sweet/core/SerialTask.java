/*
 * Runnable that runs one task through its SerialExecutor, so the executor's next queued task is
 * scheduled once this one ends, even if it throws.
 */
package cn.brirorel.sweet.core;

final class SerialTask implements Runnable {
    private final JobExecutor.SerialExecutor serialExecutor;
    private final Runnable task;
    private SerialTask(JobExecutor.SerialExecutor serialExecutor, Runnable task) {
        this.serialExecutor = serialExecutor;
        this.task = task;
    }

    public static Runnable create(JobExecutor.SerialExecutor serialExecutor, Runnable task) {
        return new SerialTask(serialExecutor, task);
    }

    @Override
    public void run() {
        serialExecutor.runAndScheduleNext(task);
    }
}
