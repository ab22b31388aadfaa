package unnamed;

import android.util.Log;

/**
 * STAND-IN for a crash reporter's logger (written under its minified name): logs to the Android
 * log.
 */
public class qe0 {

    public static final qe0 logger = new qe0();

    public static qe0 f() {
        return logger;
    }

    public void e(String message, Throwable t) {
        Log.e("qe0", message, t);
    }
}
