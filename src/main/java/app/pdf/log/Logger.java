/*
 * Static logging hooks that take a tag plus a message or value; every body is empty, so calls have
 * no effect.
 */
package app.pdf.log;

public class Logger {
    public static void logWarning(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logValue(String tag, Object value) {
    }
}
