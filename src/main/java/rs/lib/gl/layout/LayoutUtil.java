/*
 * Puts a display object's size calls behind one shared instance, so an override such as Control's
 * setSize still runs.
 */
package rs.lib.gl.layout;

import rs.lib.mp.display.DisplayObject;

public final class LayoutUtil {
    public static final LayoutUtil instance = new LayoutUtil();

    private LayoutUtil() {
    }

    /**
     * Setting a Control's size lays it out.
     */
    public void setSize(DisplayObject dob, float width, float height) {
        dob.setSize(width, height);
    }

    public float getWidth(DisplayObject dob) {
        return dob.getWidth();
    }

    public float getHeight(DisplayObject dob) {
        return dob.getHeight();
    }
}
