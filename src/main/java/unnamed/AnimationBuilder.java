/*
 * Builds ObjectAnimators for a set of views: each property call adds one animator per view to
 * animators, converting the values from dp first when useDp is on. Timing, interpolator, stop
 * listener and start are forwarded to the ViewAnimator host, and start and withViews hand chaining
 * over to it, so this class only collects.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one animator per view and property. Start, duration, interpolator and stop listener go
 * to the host.
 */
public class AnimationBuilder {
  public final ViewAnimator host;
  /**
   * Filled in call order; nothing here removes or starts them.
   */
  public final List<Animator> animators = new ArrayList<Animator>();
  public final View[] views;

  /**
   * Values are converted when a property method runs, so this must be set before those calls.
   */
  public boolean useDp = false;

  public boolean started;
  /**
   * Kept only so getInterpolator can return it; the host receives the same value.
   */
  public Interpolator interpolator = null;

  public AnimationBuilder(ViewAnimator host, View... views) {
    this.host = host;
    this.views = views;
  }

  public AnimationBuilder translationX(float... values) {
    // Property names go to ObjectAnimator, which finds the view's matching setter, here
    // setTranslationX.
    return animateProperty("translationX", values);
  }
  public AnimationBuilder translationY(float... values) {
    return animateProperty("translationY", values);
  }

  public AnimationBuilder alpha(float... values) {
    return animateProperty("alpha", values);
  }

  /**
   * Adds two animators per view, one for X and one for Y, with the same values.
   */
  public AnimationBuilder animateScale(float... values) {
    // With two views this adds four animators.
    scaleX(values);
    scaleY(values);
    return this;
  }

  public AnimationBuilder scaleX(float... values) {
    return animateProperty("scaleX", values);
  }

  public AnimationBuilder scaleY(float... values) {
    return animateProperty("scaleY", values);
  }

  public AnimationBuilder animateProperty(String propertyName, float... values) {
    // convertValues runs once per view, so with useDp each animator gets a fresh array; with three
    // views, alpha(0f, 1f) adds three animators.
    for (View view : views) {
      // Every view gets its own animator with the same values.
      Animator animator = ObjectAnimator.ofFloat(view, propertyName, convertValues(values));
      animators.add(animator);
    }
    return this;
  }

  // Converts values from dp to px when dp units are enabled.
  public float[] convertValues(float... values) {
    // Without dp units the caller's array is passed through uncopied.
    if (!useDp) return values;
    // useDp converts every value, alpha and scale included: alpha 1 at density 2 becomes 2, so the
    // conversion fits translation values only.
    float[] distances = new float[values.length];
    for (int i = 0; i < values.length; i++)
      distances[i] = dpToPx(values[i]);
    return distances;
  }

  public ViewAnimator start() {
    host.start();

    return host;
  }

  public List<Animator> getAnimators() {
    return animators;
  }

  public AnimationBuilder setDuration(long durationMillis) {
    // Not stored here; the host holds the duration.
    host.setDuration(durationMillis);
    return this;
  }

  public Interpolator getInterpolator() { return interpolator; }

  public AnimationBuilder setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
    host.setInterpolator(interpolator);
    return this;
  }

  /**
   * Uses the first view's density for all views. At density 2.0, 8 dp becomes 16 px. With no views
   * this throws.
   */
  public float dpToPx(float valueInDp) {
    final float scale = views[0].getContext().getResources().getDisplayMetrics().density;
    return valueInDp * scale;
  }

  public View getFirstView() {
    // Throws ArrayIndexOutOfBoundsException when the builder was made with no views.
    return views[0];
  }

  public boolean isStarted() {
    return started;
  }

  public AnimationBuilder setListener(AnimationStopListener listener) {
    host.setStopListener(listener);
    return this;
  }

  /**
   * Chaining continues on what the host returns for the other views, not on this instance.
   */
  public AnimationBuilder withViews(View... others) {
    return host.andAnimate(others);
  }
}
