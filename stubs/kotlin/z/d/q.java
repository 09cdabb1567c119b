// Stand-in for the Kotlin runtime's parameter null check, under the compiled name the code calls.
package kotlin.z.d;

public final class q {
    private q() {
    }

    public static void f(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("parameter " + name + " is null");
        }
    }
}
