// Stand-in for the Kotlin runtime's class reference, under the compiled name the code calls: it
// holds the Class it stands for.
package kotlin.d0;

public final class c_2<T> {
    public final Class<T> type;

    public c_2(Class<T> type) {
        this.type = type;
    }
}
