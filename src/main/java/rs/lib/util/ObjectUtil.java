/*
 * Null-tolerant equality that delegates to Objects.equals.
 */
package rs.lib.util;

import java.util.Objects;

public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
