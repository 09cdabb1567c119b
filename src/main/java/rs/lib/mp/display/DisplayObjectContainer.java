/*
 * Keeps its children in the order they were added and passes stage changes down the tree.
 */
package rs.lib.mp.display;

import java.util.ArrayList;
import java.util.List;

/**
 * A display object with children. A child added to a container on a stage joins that stage, and
 * so does all below it; a removed child leaves it.
 */
public class DisplayObjectContainer extends DisplayObject {
    private final List<DisplayObject> children = new ArrayList<>();

    public void addChild(DisplayObject child) {
        this.children.add(child);
        // Stage returns itself from getStage, so a child added straight to a stage joins it at
        // once.
        Stage stage = getStage();
        if (stage != null) {
            child.setStage(stage);
        }
    }

    public void removeChild(DisplayObject child) {
        // A child that was not held, or that is already off stage, gets no call.
        if (this.children.remove(child) && child.getStage() != null) {
            child.setStage(null);
        }
    }

    @Override
    void setStage(Stage stage) {
        super.setStage(stage);
        for (DisplayObject child : this.children) {
            child.setStage(stage);
        }
    }
}
