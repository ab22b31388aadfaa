package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * STAND-IN (ads): the ad network behind the ad stand-ins. A request is answered on the main
 * thread after a network round trip; the network has no fill. Only a test's own code may give it
 * one: fill for banners and full-screen ads, nativeFill for native ads.
 */
public class AdNetwork {
    public static final long ROUND_TRIP_MS = 1000;

    public static boolean fill = false;
    public static NativeAd nativeFill = null;

    /** The answer reads fill when it runs. */
    public static void request(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ROUND_TRIP_MS);
    }

    /** What the user does in a shown full-screen ad (watch it, close it) comes back this way. */
    public static void later(Runnable userAction) {
        new Handler(Looper.getMainLooper()).post(userAction);
    }
}
