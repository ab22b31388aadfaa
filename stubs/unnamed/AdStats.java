package unnamed;

import android.app.Activity;

/**
 * STAND-IN (ads): the ad SDK's screen statistics. With no ad network nothing is counted.
 */
public class AdStats {
    public static final AdStats instance = new AdStats();

    public static AdStats getInstance() {
        return instance;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
