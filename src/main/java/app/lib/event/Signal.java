/*
 * Dispatch calls each listener synchronously on the caller's thread.
 */
package app.lib.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rs.lib.mp.event.EventListener;

/**
 * Listeners hear each dispatch in the order they were added. A listener added or removed during a
 * dispatch takes effect from the next one.
 */
public class Signal<T> {
    /**
     * The copy-on-write list gives each dispatch a snapshot. The same listener added twice is
     * called twice, and remove drops one copy.
     */
    private final List<EventListener<T>> listeners = new CopyOnWriteArrayList<>();

    public void add(EventListener<T> listener) {
        this.listeners.add(listener);
    }

    public void remove(EventListener<T> listener) {
        this.listeners.remove(listener);
    }

    public void dispatch(T event) {
        for (EventListener<T> listener : this.listeners) {
            listener.onEvent(event);
        }
    }
}
