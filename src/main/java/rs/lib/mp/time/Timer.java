/*
 * Wraps one fixed-rate future on the starting thread's handler, and each tick dispatches the same
 * Event object to onTick.
 */
package rs.lib.mp.time;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.lib.event.Signal;
import rs.lib.mp.event.Event;
import rs.lib.mp.thread.ThreadManager;

/**
 * Dispatches onTick every delay on the handler of the thread that started it, until stop(). A
 * start while running does nothing.
 */
public final class Timer {
    public final Signal<Event> onTick = new Signal<>();
    private final long delay;
    private final Event tick = new Event("tick");
    private ScheduledFuture<?> future;

    public Timer(long delayMs) {
        this.delay = delayMs;
    }

    public void start() {
        if (this.future != null) {
            return;
        }
        // The first tick comes one delay after start. Starting on a thread without a controller
        // leaves getCurrent null, and the call throws.
        this.future = ThreadManager.getCurrent().getHandler().scheduleAtFixedRate(() -> this.onTick.dispatch(this.tick),
                this.delay, this.delay, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (this.future != null) {
            this.future.cancel(false);
            // Clearing the future lets a later start schedule again.
            this.future = null;
        }
    }
}
