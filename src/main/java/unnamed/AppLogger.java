/*
 * Writes each message as a debug line under the tag AppLogger.
 */
package unnamed;

import android.util.Log;

/**
 * Logs the app's messages to logcat.
 */
public class AppLogger {
    public static void log(String message) {
        Log.d("AppLogger", message);
    }
}
