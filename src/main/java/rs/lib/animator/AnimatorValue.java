/*
 * Holds one animated value: a float start value, a typed payload in one of three subclasses
 * (float, long or any object), a defined flag and the payload's Kotlin class. The start value is
 * read with getValue and written with setValue, and it is NaN until a constructor calls setValue,
 * which every subclass constructor does first. The factory builds each kind with or without a
 * payload. A float or long built with a payload starts defined; an object value starts defined
 * only when its payload is non-null. setBoxedValue is how a payload changes later, and clone
 * delegates to copy.
 */
package rs.lib.animator;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class AnimatorValue implements Cloneable {
    /**
     * The Factory constructor is private, so this is the only instance.
     */
    public static final Factory factory = new Factory();

    private KClass<?> valueClass;

    private boolean defined;

    /**
     * Returned by getValue and written by setValue; NaN marks a start value never set.
     */
    private float startValue = Float.NaN;

    public final float getValue() {
        return this.startValue;
    }

    public abstract Object getBoxedValue();

    /**
     * isSet and isDefined read the same flag.
     */
    public final boolean isSet() {
        return defined;
    }

    public abstract void setBoxedValue(Object boxed);

    public static final class Factory {
        private Factory() {}

        public final AnimatorValue createFloat(float startValue) {
            return new FloatValue(startValue);
        }

        public final AnimatorValue createFloatWithValue(float startValue, float value) {
            return new FloatValue(startValue, value);
        }

        public final AnimatorValue createLong(float startValue) {
            return new LongValue(startValue);
        }

        public final AnimatorValue createLongWithValue(float startValue, long value) {
            return new LongValue(startValue, value);
        }

        public final AnimatorValue createEmptyObject(float startValue) {
            return new ObjectValue(startValue, null);
        }

        public final AnimatorValue createObject(float startValue, Object value) {
            return new ObjectValue(startValue, value);
        }
    }

    public static final class ObjectValue extends AnimatorValue {
        private Object value;

        public ObjectValue(float startValue, Object value) {
            setValue(startValue);
            this.value = value;
            // isSet reads this flag just below, so the payload's class is taken only for a
            // non-null payload; with null it stays Object.
            setDefined(value != null);
            Class valueType = Object.class;
            if (isSet()) {
                if (value == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                valueType = value.getClass();
            }

            setValueClass(Reflection.getOrCreateKotlinClass(valueType));
        }

        @Override
        public ObjectValue copy() {
            // The copy is rebuilt through the constructor, so a null payload gives a copy that is
            // not defined.
            return new ObjectValue(getValue(), this.value);
        }

        @Override
        public Object getBoxedValue() {
            return this.value;
        }

        @Override
        public void setBoxedValue(Object value) {
            // Accepts any object; passing null clears the defined flag but keeps the class found
            // at construction.
            this.value = value;
            setDefined(value != null);
        }
    }

    public static final class LongValue extends AnimatorValue {
        private long value;

        public LongValue(float startValue, long value) {
            setValue(startValue);
            this.value = value;
            setValueClass(Reflection.getOrCreateKotlinClass(Integer.TYPE));
            this.setDefined(true);
        }

        /**
         * Without a payload the value stays 0 and the defined flag stays false until setBoxedValue
         * receives a Long.
         */
        public LongValue(float startValue) {
            setValue(startValue);
            setValueClass(Reflection.getOrCreateKotlinClass(Integer.TYPE));
        }

        public LongValue copy() {
            return new LongValue(getValue(), this.value);
        }

        public Object getBoxedValue() {
            return this.value;
        }

        public void setBoxedValue(Object value) {
            // Only a Long is taken: an Integer 5 is ignored and leaves both the old value and the
            // flag unchanged.
            if (value != null && value instanceof Long) {
                this.value = (Long) value;
                setDefined(true);
            }
        }

        public final long getLongValue() {
            return this.value;
        }

    }

    public static final class FloatValue extends AnimatorValue {
        private float value;

        public FloatValue(float startValue, float value) {
            setValue(startValue);
            this.value = value;
            setValueClass(Reflection.getOrCreateKotlinClass(Float.TYPE));
            this.setDefined(true);
        }

        public FloatValue(float startValue) {
            setValue(startValue);
            setValueClass(Reflection.getOrCreateKotlinClass(Float.TYPE));
        }

        public FloatValue copy() {
            return new FloatValue(getValue(), getFloatValue());
        }

        public Object getBoxedValue() {
            // Boxes a new Float on each call, as the abstract contract returns Object.
            return Float.valueOf(this.value);
        }

        public void setBoxedValue(Object value) {
            // Only a Float is taken: a Double 0.5 is ignored and leaves the value and the flag as
            // they were.
            if (value != null && value instanceof Float) {
                this.value = (Float) value;
                setDefined(true);
            }
        }

        public final float getFloatValue() {
            return this.value;
        }
    }

    public final void setValue(float value) {
        this.startValue = value;
    }

    public final void setDefined(boolean defined) {
        this.defined = defined;
    }

    public final void setValueClass(KClass<?> valueClass) {
        this.valueClass = valueClass;
    }

    public final boolean isDefined() {
        return this.defined;
    }

    /**
     * Goes through copy, so Object.clone is never called and no CloneNotSupportedException can
     * arise.
     */
    public Object clone() {
        return copy();
    }

    public abstract AnimatorValue copy();
}
