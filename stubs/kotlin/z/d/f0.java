// Stand-in for the Kotlin runtime's class reference factory, under the compiled name the code calls.
package kotlin.z.d;

import kotlin.d0.c_2;

public final class f0 {
    private f0() {
    }

    public static <T> c_2<T> b(Class<T> type) {
        return new c_2<>(type);
    }
}
