package app.lib.display;

import rs.lib.mp.display.DisplayObject;

/**
 * A plain rectangle of the object's size, colour and alpha.
 */
public class Quad extends DisplayObject {
}
