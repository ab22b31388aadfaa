/*
 * Sends every tap as the event ui_click, with the tapped item's name under the key name.
 */
package unnamed;

/**
 * Logs the home screen's taps (one event per card or button) through Analytics.
 */
public class AdAnalytics {
    public static void logEvent(String name) {
        Analytics.logEvent("ui_click", "name", name);
    }
}
