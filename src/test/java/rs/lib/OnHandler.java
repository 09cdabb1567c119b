/*
 * All tests share one controller thread, so their handler work runs one task at a time, and
 * ThreadManager.getCurrent answers inside each task.
 */
package rs.lib;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rs.lib.mp.thread.ThreadController;

/**
 * Runs test code on a thread controller's handler, as a host program does.
 */
public final class OnHandler {
    private static final ScheduledExecutorService handler = new ThreadController().getHandler();

    private OnHandler() {
    }

    public static <T> T call(Callable<T> task) throws Exception {
        // Waits at most 10 seconds and then throws TimeoutException; a failing task surfaces as an
        // ExecutionException.
        return handler.submit(task).get(10, TimeUnit.SECONDS);
    }

    public static void run(Runnable task) throws Exception {
        call(Executors.callable(task));
    }

    /** Polls the condition on the handler until it holds, within a generous bound. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times, 20 ms apart, for about 10 seconds. The last check asserts, so a
        // timeout fails the test.
        for (int i = 0; i < 500 && !call(condition); i++) {
            Thread.sleep(20);
        }
        assertTrue(call(condition));
    }
}
