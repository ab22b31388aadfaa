package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the animators that its ViewAnimator builders collect, together, with one duration,
 * interpolator and stop listener.
 */
public class ViewAnimator2 {

    public final List<ViewAnimator> builders = new ArrayList<>();
    public long duration = 300;
    public Interpolator interpolator;
    public AnimationStopListener stopListener;

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator2().andAnimate(views);
    }

    public ViewAnimator andAnimate(View... views) {
        ViewAnimator builder = new ViewAnimator(this, views);
        builders.add(builder);
        return builder;
    }

    public ViewAnimator2 setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator2 setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimator2 setStopListener(AnimationStopListener stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public ViewAnimator2 start() {
        List<Animator> animators = new ArrayList<>();
        for (ViewAnimator builder : builders) {
            animators.addAll(builder.getAnimators());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return this;
    }
}
