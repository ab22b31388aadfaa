package angtrim.com.fivestarslibrary.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the five-stars rating library's saved state, under a minified build's names: l is
 * the launch count (counted at each start of the app), n whether the user has rated.
 */
public class a {
    public static final String LAUNCHES = "launches";
    public static final String RATED = "rated";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("five_stars", Context.MODE_PRIVATE);
    }

    /** The library counts each start of the app. */
    public static void countLaunch(Context context) {
        prefs(context).edit().putInt(LAUNCHES, l(context) + 1).apply();
    }

    public static int l(Context context) {
        return prefs(context).getInt(LAUNCHES, 0);
    }

    public static boolean n(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }
}
