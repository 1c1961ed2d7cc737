/*
 * Singleton thread pool sized from the processor count. It gives its threads numbered names and
 * rethrows failures of tasks submitted as Runnables. The nested SerialExecutor wraps any Executor
 * and hands it one queued SerialTask at a time. Each wrapper schedules the next task when it ends.
 */
package cn.brirorel.sweet.core;

import android.support.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JobExecutor extends ThreadPoolExecutor {
    private static final String THREAD_NAME = "JobExecutor";
    private static final int DEFAULT_KEEP_ALIVE = 1;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 4 processors give 5 core threads and a maximum of 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    @Inject
    JobExecutor() {
        super(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            DEFAULT_KEEP_ALIVE, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new JobThreadFactory()
        );
    }

    /**
     * submit with a Runnable builds its task here. Tasks passed straight to execute are not
     * wrapped, so they never reach JobFutureTask.done.
     */
    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new JobFutureTask<T>(runnable, value);
    }

    private static class JobFutureTask<T> extends FutureTask<T> {
        JobFutureTask(Runnable runnable, T result) {
            super(runnable, result);
        }

        // Rethrows failures of the task; interruption and cancellation are ignored.
        @Override
        protected void done() {
            // get() does not block because done() runs only after the task has finished. The
            // failure's cause is rethrown on the thread that completed the task.
            try {
                get();
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
                throw new RuntimeException("An error occured while executing run()", e.getCause());
            } catch (CancellationException e) {
            }
        }
    }

    private static final class JobThreadFactory implements ThreadFactory {
        /**
         * Starts at 1 and is atomic, so threads created concurrently get distinct names such as
         * JobExecutor #1 and JobExecutor #2.
         */
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, THREAD_NAME + " #" + threadCount.getAndIncrement());
        }
    }

    // Runs the submitted tasks one after another on the wrapped executor.
    public static class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks;
        private final Executor executor;
        private Runnable active;

        public SerialExecutor(@NonNull Executor executor) {
            this.executor = executor;
            tasks = new ArrayDeque<>();
        }

        @Override
        public synchronized void execute(@NonNull Runnable task) {
            tasks.offer(SerialTask.create(this, task));
            // A chain starts only when none is active; otherwise the task waits in the deque.
            if (active == null) {
                scheduleNext();
            }
        }

        final void runAndScheduleNext(@NonNull Runnable task) {
            try {
                task.run();
            } finally {
                // Being in finally keeps the queue moving even when a task throws.
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // execute and scheduleNext both lock this instance. active becomes null once the deque
            // empties, which lets the next execute restart the chain.
            if ((active = tasks.poll()) != null) {
                executor.execute(active);
            }
        }
    }
}
