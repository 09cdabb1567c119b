/*
 * Built only through Companion.ofFloat with no evaluator, so every frame interpolates floats
 * between the start value and the target.
 */
package rs.lib.animator;

/**
 * The float case of ObjectTween, with its end value set by setTargetValue.
 */
public final class FloatTween extends ObjectTween {
    public static final Companion Companion = new Companion();

    private FloatTween(Object target, Property property) {
        super(target, property, null);
    }

    public void setTargetValue(float value) {
        // Stored as the float end value of ObjectTween.
        setFloatValue(value);
    }

    public static final class Companion {
        private Companion() {
        }

        public FloatTween ofFloat(Object target, Property property) {
            return new FloatTween(target, property);
        }
    }
}
