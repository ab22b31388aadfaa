/*
 * Returns what UnlockManager.isAllLocked reports for the context, with no other check.
 */
package unnamed;

import android.content.Context;

/**
 * No ad is loaded once everything is unlocked.
 */
public class AdSkipChecker {
    public static boolean shouldSkip(Context context) {
        return UnlockManager.isAllLocked(context);
    }
}
