/*
 * Roots the display tree: getStage answers this object itself, and the one Theme for the objects
 * beneath lives here.
 */
package rs.lib.mp.display;

import rs.lib.mp.ui.theme.Theme;

/**
 * The root of the display tree: its own stage, holding the theme of all on it.
 */
public class Stage extends DisplayObjectContainer {
    private final Theme theme = new Theme();

    @Override
    public Stage getStage() {
        return this;
    }

    public Theme getTheme() {
        return this.theme;
    }
}
