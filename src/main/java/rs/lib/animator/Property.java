/*
 * Subclasses cast the target and value themselves; ObjectTween passes Numbers in and expects
 * Numbers back.
 */
package rs.lib.animator;

/**
 * A named value of an untyped target that a tween reads and sets.
 */
public abstract class Property {
    public final String name;

    public Property(String name) {
        this.name = name;
    }

    public abstract Object get(Object target);

    public abstract void set(Object target, Object value);
}
