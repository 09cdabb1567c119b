/*
 * Animatable "color" property of a DisplayObject. get returns the color boxed as an Integer, and
 * set narrows any Number to int before writing it. HighlightView pairs it with a ColorEvaluator in
 * an ObjectTween.
 */
package rs.lib.gl.highlight;

import kotlin.jvm.internal.Intrinsics;

import rs.lib.animator.Property;
import rs.lib.mp.display.DisplayObject;

public final class ColorProperty extends Property {
    /**
     * Package-private, so only code in this package can build one.
     */
    ColorProperty(String name) {
        super(name);
    }

    public Integer get(DisplayObject ob) {
        Intrinsics.checkNotNullParameter(ob, "ob");
        return ob.getColor();
    }

    public void setColor(DisplayObject ob, int value) {
        Intrinsics.checkNotNullParameter(ob, "ob");
        ob.setColor(value);
    }

    @Override
    public Object get(Object o) {
        return get((DisplayObject) o);
    }

    @Override
    public void set(Object o, Object value) {
        setColor((DisplayObject) o, ((Number) value).intValue());
    }
}
