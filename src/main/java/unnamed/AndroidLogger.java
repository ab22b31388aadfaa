/*
 * Sends java.util.logging levels to Android's Log under a fixed tag, mapping each Level to a Log
 * priority, and records once whether android.util.Log can be loaded at all.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;

public class AndroidLogger implements PlatformLogger {

    public static final boolean ANDROID_LOG_AVAILABLE;

    static {
        // The class lookup runs once at class initialization. Off Android the
        // ClassNotFoundException leaves the flag false instead of failing the load.
        boolean available = false;
        try {
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException e) {
            // Not running on Android.
        }
        ANDROID_LOG_AVAILABLE = available;
    }

    public static boolean isAndroidLogAvailable() {
        return ANDROID_LOG_AVAILABLE;
    }

    public final String tag;

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(Level level, String msg) {
        // Level.OFF means no output rather than a priority, so nothing is written.
        if (level == Level.OFF) return;
        Log.println(toAndroidPriority(level), tag, msg);
    }

    @Override
    public void log(Level level, String msg, Throwable throwable) {
        if (level == Level.OFF) return;
        // The stack trace is appended after a newline, so the message and the trace go out as one
        // log entry.
        Log.println(toAndroidPriority(level), tag,
                msg + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * Compares Level.intValue ranges: below FINE (FINER is 400) gives VERBOSE, FINE and CONFIG
     * (500 to 700) give DEBUG, INFO gives INFO, WARNING gives WARN, and SEVERE or any higher
     * custom level gives ERROR.
     */
    public final int toAndroidPriority(Level level) {
        final int value = level.intValue();
        if (value < Level.INFO.intValue()) {
            return value < Level.FINE.intValue() ? Log.VERBOSE : Log.DEBUG;
        } else if (value < Level.WARNING.intValue()) {
            return Log.INFO;
        } else if (value < Level.SEVERE.intValue()) {
            return Log.WARN;
        } else {
            return Log.ERROR;
        }
    }

}
