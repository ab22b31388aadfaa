/*
 * Writes each caught throwable to logcat at error level under one fixed tag, with its stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * Logs caught errors to logcat.
 */
public class ErrorLogger {
    public static void log(Throwable t) {
        Log.e("ErrorLogger", String.valueOf(t), t);
    }
}
