/*
 * Maps the calling thread to its ThreadController through a thread-local that only this package
 * sets.
 */
package rs.lib.mp.thread;

public final class ThreadManager {
    static final ThreadLocal<ThreadController> current = new ThreadLocal<>();

    private ThreadManager() {
    }

    /**
     * The controller whose thread is calling, null on any other thread.
     */
    public static ThreadController getCurrent() {
        return current.get();
    }
}
