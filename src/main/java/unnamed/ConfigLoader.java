/*
 * Applies the cached config to AdConfig through a refresh that notifies no listener.
 */
package unnamed;

import android.content.Context;

/**
 * Loads the cached remote config into the app's settings at start.
 */
public class ConfigLoader {
    public static void load(Context context) {
        ConfigManager.getInstance().refresh(null);
    }
}
