package app.pdf.log;

/**
 * Every method is a no-op, so its calls have no effect.
 */
public class Logger {
    public static void logWarning(String tag1, String raw) {
    }

    public static void logError(String tag, String s) {
    }

    public static void logValue(String string, Object x) {
    }
}
