/*
 * Decides at random whether to show an ad through PurchaseManager while UnlockManager.isAllLocked
 * returns false. showRandomAd rolls against AdConfig's percent and either shows a loaded ad or
 * starts a load. showRandomAdWithCounter additionally needs a call count at or above a start
 * threshold and a passed cooldown time stored in preferences, and it sets a four-minute cooldown
 * when it shows. After a shown ad closes, a listener loads the next one if the Activity is still
 * reachable.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Random;

import galdevio.camera.com.commonlib.BaseApplication;

public class RandomAdManager {
    /**
     * Read from AdConfig once at class load, so later config changes do not move the threshold.
     */
    public static double randomAdThreshold = AdConfig.getInstance().randomAdStartCount;
    public static double adCounter = 0.0;

    public static void showRandomAd(Activity context) {
        if (!UnlockManager.isAllLocked(context)) {
            // nextInt(100) gives 0 to 99, so a percent of 30 passes about 30 in 100 calls, 0 never
            // passes, and 100 or more always does.
            if (new Random().nextInt(100) < AdConfig.getInstance().randomAdPercent) {
                if (PurchaseManager.getInstance().isAdLoaded()) {
                    // A weak reference lets the Activity be collected if it is destroyed before
                    // the ad closes; the listener then skips the reload.
                    WeakReference<Activity> activityRef = new WeakReference<>(context);

                    PurchaseManager.getInstance().setAdListener(new SubscriptionListener() {
                        @Override
                        public void onAdClosed() {
                            if (activityRef.get() != null) {
                                PurchaseManager.getInstance().loadAd(activityRef.get());
                            }
                        }
                    });
                    PurchaseManager.getInstance().showAd(context);
                } else {
                    PurchaseManager.getInstance().loadAd(context);
                }
            }
        }
    }

    public static boolean canLoadRandomAd() {
        long randomAdTime = PrefsUtil.getLong(BaseApplication.getAppContext(), "canDoRandomAdLoad", 0L);
        // The stored value is the earliest time a load is allowed, and the default 0 allows it on
        // the first run.
        return System.currentTimeMillis() > randomAdTime;
    }

    public static void touchRandomAdTime() {
        setRandomAdTime(System.currentTimeMillis());
    }

    public static void setRandomAdTime(long currenttime) {
        PrefsUtil.putLong(BaseApplication.getAppContext(), "canDoRandomAdLoad", currenttime);
    }

    public static void delayRandomAdLoad() {
        // 4 * 60 * 1000 = 240000 ms, so the next counted random ad waits four minutes from now.
        PrefsUtil.putLong(BaseApplication.getAppContext(), "canDoRandomAdLoad", System.currentTimeMillis() + 4 * 60 * 1000L);
    }

    public static void showRandomAdWithCounter(Activity context) {
        if (!UnlockManager.isAllLocked(context)) {
            if (new Random().nextInt(100) < AdConfig.getInstance().randomAdPercent) {
                if (PurchaseManager.getInstance().isAdLoaded() && adCounter >= randomAdThreshold && canLoadRandomAd()) {

                    WeakReference<Activity> activityRef = new WeakReference<>(context);
                    PurchaseManager.getInstance().setAdListener(new SubscriptionListener() {
                        @Override
                        public void onAdClosed() {
                            if (activityRef.get() != null) {
                                PurchaseManager.getInstance().loadAd(activityRef.get());
                            }
                        }
                    });
                    // The cooldown is stored before showing, so a second call during the ad cannot
                    // pass canLoadRandomAd.
                    delayRandomAdLoad();
                    PurchaseManager.getInstance().showAd(context);
                } else {
                    PurchaseManager.getInstance().loadAd(context);

                }
            }
            // The counter grows on every call that passes the lock check, whether or not the roll
            // hit, so the threshold counts eligible calls rather than shown ads.
            adCounter = adCounter + 1.0;

        }
    }

}
