/*
 * The start value is captured from the property in onStart. The end value is stored as an
 * AnimatorValue by setFloatValue or setIntValue. Each frame, update reads both as Numbers and
 * writes the blended value back through the property.
 */
package rs.lib.animator;

/**
 * Tweens a property of a target from its value at start to the end value. With an evaluator each
 * frame sets the evaluator's value, else the float between the two; the last frame sets the end
 * value itself.
 */
public class ObjectTween extends Animator {
    public static final Companion Companion = new Companion();

    private Object target;
    private final Property property;
    private final ColorEvaluator evaluator;
    private AnimatorValue endValue;
    /**
     * Read from the property at each start, so a restarted tween begins from wherever the target
     * is then.
     */
    private Object startValue;

    protected ObjectTween(Object target, Property property, ColorEvaluator evaluator) {
        this.target = target;
        this.property = property;
        this.evaluator = evaluator;
    }

    public final void setTarget(Object target) {
        this.target = target;
    }

    public final void setFloatValue(float value) {
        // update reads only the boxed value, which is the second argument here.
        this.endValue = AnimatorValue.factory.createFloatWithValue(Float.NaN, value);
    }

    public final void setIntValue(int value) {
        this.endValue = AnimatorValue.factory.createLongWithValue(Float.NaN, value);
    }

    @Override
    protected void onStart() {
        this.startValue = this.property.get(this.target);
    }

    @Override
    protected void update(float fraction) {
        Number start = (Number) this.startValue;
        Number end = (Number) this.endValue.getBoxedValue();
        // The last frame sets the end value exactly, with no float rounding.
        if (fraction == 1) {
            this.property.set(this.target, end);
        } else if (this.evaluator != null) {
            // Both ends are passed as Numbers, and ColorEvaluator takes the intValue of each.
            this.property.set(this.target, this.evaluator.evaluate(fraction, start, end));
        } else {
            float from = start.floatValue();
            // For example, going from 0 to 50 at fraction 0.4 sets 20.
            this.property.set(this.target, from + (end.floatValue() - from) * fraction);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public ObjectTween ofFloat(Object target, Property property) {
            return new ObjectTween(target, property, null);
        }

        public ObjectTween ofObject(Object target, Property property, ColorEvaluator evaluator) {
            return new ObjectTween(target, property, evaluator);
        }
    }
}
