// Stand-in for the Kotlin runtime's marker type of default-argument constructors, under the
// compiled name the code calls.
package kotlin.z.d;

public final class j_2 {
    private j_2() {
    }
}
