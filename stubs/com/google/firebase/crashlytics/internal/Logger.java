package com.google.firebase.crashlytics.internal;

import android.util.Log;

/**
 * STAND-IN for Crashlytics' logger (the crash reporter is not served): logs to the Android log.
 */
public class Logger {

    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }

    public void e(String message, Throwable t) {
        Log.e("FirebaseCrashlytics", message, t);
    }
}
