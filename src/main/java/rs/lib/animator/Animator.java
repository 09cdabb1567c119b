/*
 * Subclasses supply onStart, which runs first in start, and update, which each timer tick calls
 * with a fraction from 0 to 1. Reaching 1 cancels, so ending and cancelling share one path: it
 * stops the timer and notifies the listeners once.
 */
package rs.lib.animator;

import java.util.ArrayList;
import java.util.List;

import rs.lib.mp.time.Timer;

/**
 * The frame loop of a tween. After start its frames run on a timer of the calling thread, each
 * with the fraction of the duration elapsed; the last frame has fraction 1. The listeners hear the
 * end, and a cancel of a running animator too.
 */
public abstract class Animator {
    private final List<AnimatorListenerAdapter> listeners = new ArrayList<>();
    /**
     * 1000 / 60 is integer division, so ticks come every 16 ms.
     */
    private final Timer timer = new Timer(1000 / 60);
    private long duration;
    private long startTime;
    private boolean running;

    protected Animator() {
        this.timer.onTick.add(event -> onFrame());
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addListener(AnimatorListenerAdapter listener) {
        this.listeners.add(listener);
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start() {
        // onStart runs before the clock is read, so a subclass sees the target as it stood at
        // start.
        onStart();
        this.startTime = System.currentTimeMillis();
        this.running = true;
        this.timer.start();
    }

    public void cancel() {
        if (!this.running) {
            return;
        }
        this.running = false;
        this.timer.stop();
        // Listeners are walked over a copy, so one may add or remove listeners while being told.
        for (AnimatorListenerAdapter listener : new ArrayList<>(this.listeners)) {
            listener.onAnimationEnd(this);
        }
    }

    public void dispose() {
        cancel();
        this.listeners.clear();
    }

    private void onFrame() {
        long elapsed = System.currentTimeMillis() - this.startTime;
        // For example, 100 ms into a 200 ms run gives 0.5, and a duration of 0 or less gives 1 on
        // the first tick.
        float fraction = elapsed >= this.duration ? 1 : (float) elapsed / this.duration;
        update(fraction);
        if (fraction == 1) {
            cancel();
        }
    }

    protected abstract void onStart();

    protected abstract void update(float fraction);
}
