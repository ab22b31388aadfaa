/*
 * Writes every event as one info line under the tag Analytics and sends it nowhere else. The
 * constants are shared names for categories, providers and events.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Logs the app's analytics events to logcat.
 */
public class Analytics {
    public static final String CATEGORY_NATIVE_ICON = "native_icon";
    public static final String CATEGORY_ERROR = "error";
    public static final String PROVIDER_ADMOB = "admob";
    public static final String EVENT_LOADED = "loaded";
    public static final String EVENT_REQUESTED = "requested";
    public static final String EVENT_FAILED = "failed";
    public static final String EVENT_CLICKED = "clicked";

    public static final String saveEvent = "save";
    public static final String CAMERA_EVENT = "camera";

    public static void logEvent(String event, Map<String, String> params) {
        // The map prints through its toString, which for a HashMap gives {key=value, ...}.
        Log.i("Analytics", event + " " + params);
    }

    public static void logEvent(String event, String value) {
        Log.i("Analytics", event + " " + value);
    }

    public static void logEvent(String event, String key, String value) {
        Log.i("Analytics", event + " " + key + "=" + value);
    }

    public static void log(String category, String provider, String event) {
        // log(CATEGORY_ERROR, PROVIDER_ADMOB, EVENT_FAILED) prints error/admob: failed.
        Log.i("Analytics", category + "/" + provider + ": " + event);
    }
}
