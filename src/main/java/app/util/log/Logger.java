package app.util.log;

import android.util.Log;

/**
 * The app's log. log, d, debug and info are debug level; e and error are error level.
 * A null message is logged as "null" (android.util.Log refuses null).
 */
public class Logger {

    /**
     * Every debug-level name ends here. String.valueOf turns a null message into "null".
     */
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * Error level, with the throwable's stack trace appended to the entry.
     */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
