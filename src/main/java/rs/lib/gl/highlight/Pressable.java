/*
 * Declares one setter for a pressed state.
 */
package rs.lib.gl.highlight;

public interface Pressable {
    void setPressed(boolean value);
}
