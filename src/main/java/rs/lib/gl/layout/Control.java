/*
 * Subclasses put their layout in doLayout and their cleanup in doDispose; both do nothing by
 * default.
 */
package rs.lib.gl.layout;

import rs.lib.mp.display.DisplayObjectContainer;

/**
 * A container that lays out its children whenever its size is set.
 */
public class Control extends DisplayObjectContainer {
    @Override
    public void setSize(float width, float height) {
        // The new size is stored before doLayout runs, so the layout reads it.
        super.setSize(width, height);
        doLayout();
    }

    public final void dispose() {
        doDispose();
    }

    protected void doLayout() {
    }

    protected void doDispose() {
    }
}
