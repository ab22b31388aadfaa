package unnamed;

import android.app.Activity;

/**
 * STAND-IN (ads): the helper that times full-screen ads around the app's screens. With no ad
 * network there is nothing to pause or to show.
 */
public class AdDisplayHelper {
    public static void onPause() {
    }

    public static void onPermissionDenied(Activity activity) {
    }
}
