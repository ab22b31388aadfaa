/*
 * Three static helpers that switch a view's visibility, animating only the way in or, for
 * slideOut, the way out.
 */
package unnamed;

import android.view.View;

/**
 * Shows a view with a short fade-in and hides it at once, so its visibility always tells whether
 * it is shown. A null view is left alone.
 */
public class AnimationUtils {

    public static void showView(View view) {
        // An already visible view keeps its alpha, so repeated calls do not restart the fade.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(200).start();
    }

    /** Slides the view out to the left by distance px over duration ms, then hides it. */
    public static void slideOut(View view, int distance, int duration) {
        // Unlike the other two helpers, this one has no null check. The end action resets the
        // translation so that the next showView puts the view back in place.
        view.animate().translationX(-distance).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setTranslationX(0f);
        }).start();
    }

    public static void hideView(View view) {
        if (view != null) {
            view.animate().cancel();
            view.setVisibility(View.GONE);
        }
    }
}
