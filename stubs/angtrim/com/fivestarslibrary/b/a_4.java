package angtrim.com.fivestarslibrary.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.RatingBar;

import angtrim.com.fivestarslibrary.a.a;

/**
 * Stand-in for the five-stars rating dialog, under a minified build's name: c shows five stars;
 * OK with any stars given marks the app rated.
 */
public class a_4 {

    /** Whether the user has rated, with the given default while nothing is stored. */
    public static boolean e(android.content.Context context, boolean defValue) {
        return a.prefs(context).getBoolean(a.RATED, defValue);
    }

    public static void c(Activity activity) {
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setView(stars)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (stars.getRating() > 0) {
                        a.prefs(activity).edit().putBoolean(a.RATED, true).apply();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
