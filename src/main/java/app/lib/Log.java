/*
 * Prints warnings to standard error, each prefixed with WARNING.
 */
package app.lib;

public final class Log {
    private Log() {
    }

    public static void warning(String message) {
        System.err.println("WARNING: " + message);
    }
}
