/*
 * Keeps colours and floats in separate maps, so one key can name both, and fires onChange after
 * every set.
 */
package rs.lib.mp.ui.theme;

import java.util.HashMap;
import java.util.Map;

import app.lib.event.Signal;
import rs.lib.mp.event.Event;

/**
 * Named colours and floats. A missing key, null included, gives -1 for a colour and NaN for a float.
 */
public final class Theme {
    private final Map<String, Integer> colors = new HashMap<>();
    private final Map<String, Float> floats = new HashMap<>();
    private final Signal<Event> onChange = new Signal<>();

    public int getColor(String key) {
        // -1 has every bit set, so a missing colour reads the same as a stored 0xFFFFFFFF.
        return this.colors.getOrDefault(key, -1);
    }

    public float getFloat(String key) {
        return this.floats.getOrDefault(key, Float.NaN);
    }

    public void setColor(String key, int color) {
        this.colors.put(key, color);
        // Each set dispatches a fresh Event of type change, even when the stored value is
        // unchanged.
        this.onChange.dispatch(new Event("change"));
    }

    public void setFloat(String key, float value) {
        this.floats.put(key, value);
        this.onChange.dispatch(new Event("change"));
    }

    public Signal<Event> getOnChange() {
        return this.onChange;
    }
}
