/*
 * Holds plain fields with getters and setters; only the stage link has behaviour. setStage can be
 * called only from this package, so containers and Stage decide when an object joins or leaves a
 * stage. Subclasses react to those changes through doStageAdded and doStageRemoved.
 */
package rs.lib.mp.display;

/**
 * A node of the display tree: position, size, colour, alpha, scale and visibility, and the stage
 * it is on (null off stage).
 */
public class DisplayObject {
    private Stage stage;
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * New objects start fully opaque, unscaled and visible, with colour 0 and a size of 0 by 0.
     */
    private float alpha = 1;
    private float scaleX = 1;
    private int color;
    private boolean visible = true;

    public Stage getStage() {
        return this.stage;
    }

    /**
     * doStageRemoved runs while getStage() still answers; the stage is cleared after it.
     */
    void setStage(Stage stage) {
        // The stage is stored before doStageAdded, so the hook can already read it. A call with
        // the same stage runs the hook again.
        if (stage != null) {
            this.stage = stage;
            doStageAdded();
        } else {
            doStageRemoved();
            this.stage = null;
        }
    }

    protected void doStageAdded() {
    }

    protected void doStageRemoved() {
    }

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
