/*
 * Builds tweens that animate a DisplayObject's x, y or alpha. Each factory wraps the object in an
 * anonymous Property. The tween reads and writes through the Property's untyped get and set, which
 * cast the target to DisplayObject and convert any Number to float. x and y come back as a
 * FloatTween; alpha comes back as an ObjectTween built with ofFloat, which the caller then drives
 * with setFloatValue. The caller sets the duration, the end value and the start.
 */
package rs.lib.animator.tweens;

import kotlin.jvm.internal.Intrinsics;

import rs.lib.animator.FloatTween;
import rs.lib.animator.ObjectTween;
import rs.lib.animator.Property;
import rs.lib.mp.display.DisplayObject;

public final class DobTweens {
    public static final DobTweens instance = new DobTweens();

    private DobTweens() {
    }

    public static final FloatTween createXTween(DisplayObject dob) {
        // Rejects a null dob before any tween or Property is built.
        Intrinsics.checkNotNullParameter(dob, "dob");
        // The Property is built anew on each call, so tweens never share one.
        return FloatTween.Companion.ofFloat(dob, new Property("x") {
            public Float get(DisplayObject ob) {
                Intrinsics.checkNotNullParameter(ob, "ob");
                return Float.valueOf(ob.getX());
            }

            public void setX(DisplayObject ob, float value) {
                Intrinsics.checkNotNullParameter(ob, "ob");
                ob.setX(value);
            }

            @Override
            public Object get(Object o) {
                // The tween calls this untyped form; it narrows to the typed getter, which boxes
                // the current x.
                return get((DisplayObject) o);
            }

            @Override
            public void set(Object o, Object value) {
                // Any Number is accepted, so an Integer 2 or a Double 2.0 from the tween both
                // become 2.0f.
                setX((DisplayObject) o, ((Number) value).floatValue());
            }
        });
    }

    public static final FloatTween createYTween(DisplayObject dob) {
        Intrinsics.checkNotNullParameter(dob, "dob");
        return FloatTween.Companion.ofFloat(dob, new Property("y") {
            public Float get(DisplayObject ob) {
                Intrinsics.checkNotNullParameter(ob, "ob");
                return Float.valueOf(ob.getY());
            }

            public void setY(DisplayObject ob, float value) {
                Intrinsics.checkNotNullParameter(ob, "ob");
                ob.setY(value);
            }

            @Override
            public Object get(Object o) {
                return get((DisplayObject) o);
            }

            @Override
            public void set(Object o, Object value) {
                // Same conversion as for x: the Number is narrowed to float before setY.
                setY((DisplayObject) o, ((Number) value).floatValue());
            }
        });
    }

    public static final ObjectTween createAlphaTween(DisplayObject dob) {
        Intrinsics.checkNotNullParameter(dob, "dob");
        // Alpha goes through ObjectTween rather than FloatTween; HighlightView sets its end value
        // with setFloatValue.
        return ObjectTween.Companion.ofFloat(dob, new Property("alpha") {
            public Float get(DisplayObject ob) {
                Intrinsics.checkNotNullParameter(ob, "ob");
                return Float.valueOf(ob.getAlpha());
            }

            public void setAlpha(DisplayObject ob, float value) {
                Intrinsics.checkNotNullParameter(ob, "ob");
                ob.setAlpha(value);
            }

            @Override
            public Object get(Object o) {
                return get((DisplayObject) o);
            }

            @Override
            public void set(Object o, Object value) {
                // A Double 0.5 arrives as 0.5f through floatValue.
                setAlpha((DisplayObject) o, ((Number) value).floatValue());
            }
        });
    }
}
