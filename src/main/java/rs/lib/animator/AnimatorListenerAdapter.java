/*
 * Empty end hook for listeners to override; Animator calls it once per end.
 */
package rs.lib.animator;

public class AnimatorListenerAdapter {
    public void onAnimationEnd(Animator animator) {
    }
}
