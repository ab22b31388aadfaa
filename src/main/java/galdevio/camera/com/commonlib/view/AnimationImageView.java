/*
 * Places this view over a tap and pops it in from 1.3x scale to normal over 300 ms;
 * finishAnimation cancels the animation and hides the view again.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The focus ring: shown centred on a tap, it shrinks while the camera focuses and goes away
 * when the focus ends.
 */
public class AnimationImageView extends ImageView {

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Centres the ring on the tap; the ring shares its parent's origin with the tapped view. */
    public void showAt(MotionEvent event) {
        // Uses the current size, so before the first layout (size 0) the ring's corner, not its
        // centre, lands on the tap.
        setX(event.getX() - getWidth() / 2f);
        setY(event.getY() - getHeight() / 2f);
        animate().cancel();
        setScaleX(1.3f);
        setScaleY(1.3f);
        setVisibility(VISIBLE);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    public void finishAnimation() {
        animate().cancel();
        setVisibility(GONE);
    }
}
