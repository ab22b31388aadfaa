/*
 * Fluent entry point: animate creates a ViewAnimator and returns a builder for the given views,
 * andAnimate adds more builders to the same animator, and start gathers every builder's animators
 * into one AnimatorSet. Duration and interpolator are applied to the set inside start, so they
 * must be set before calling it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the animators that its AnimationBuilders collect, together, with one duration,
 * interpolator and stop listener.
 */
public class ViewAnimator {

    public final List<AnimationBuilder> builders = new ArrayList<>();
    /**
     * In milliseconds; AnimatorSet.setDuration overrides each child animator's own duration.
     */
    public long duration = 300;
    public Interpolator interpolator;
    public AnimationStopListener stopListener;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().andAnimate(views);
    }

    public AnimationBuilder andAnimate(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimator setStopListener(AnimationStopListener stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.getAnimators());
        }
        AnimatorSet set = new AnimatorSet();
        // playTogether starts all collected animators at the same moment instead of one after
        // another.
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        // onAnimationEnd also fires after a cancel, so the stop listener runs whether the set
        // finished or was cancelled.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // stopListener is read only when the set ends, so a listener set after start still
                // gets the call.
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return this;
    }
}
