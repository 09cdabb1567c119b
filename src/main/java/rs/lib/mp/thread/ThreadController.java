/*
 * Each controller makes a single-thread scheduled executor whose one thread records this
 * controller before it runs any task.
 */
package rs.lib.mp.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Owns one daemon thread and the handler that runs the tasks posted to it, at once or after a
 * delay, on that thread.
 */
public final class ThreadController {
    private final ScheduledExecutorService handler = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(() -> {
            // This is set before the executor's worker loop starts, so ThreadManager.getCurrent
            // answers inside every task. The daemon flag lets the JVM exit while the thread is
            // idle.
            ThreadManager.current.set(this);
            task.run();
        });
        thread.setDaemon(true);
        return thread;
    });

    public ScheduledExecutorService getHandler() {
        return this.handler;
    }
}
