/*
 * Works on the low 32 bits of each Number's intValue.
 */
package rs.lib.animator;

/**
 * Blends two int colours channel by channel (alpha, red, green, blue) at a fraction.
 */
public final class ColorEvaluator {
    public Integer evaluate(float fraction, Number start, Number end) {
        int from = start.intValue();
        int to = end.intValue();
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xFF;
            int b = to >>> shift & 0xFF;
            // For example, 0xFF to 0x00 at 0.5 gives 255 + round(-127.5) = 128, so 0xFF000000 to
            // 0x00FF00FF gives 0x80800080.
            color |= (a + Math.round((b - a) * fraction)) << shift;
        }
        return color;
    }
}
