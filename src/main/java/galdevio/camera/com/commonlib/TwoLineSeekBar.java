/*
 * Draws and drives a horizontal slider over a float range. setRange or reset fix the range,
 * neutral value and step and move the value to the neutral one, while setValue clamps into the
 * range and only redraws. onDraw maps values to x positions through ratio and xOf. onTouchEvent
 * turns a touch x back into a value, snaps it to the step, stores it through setValue and then
 * reports it, so only touch changes ever reach the listeners.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider drawn as two lines: a base line across the track and a value line from the default
 * value to the thumb. Dragging moves the value in steps within the range and reports it with
 * its position on the track (0..1).
 */
public class TwoLineSeekBar extends View {

    /**
     * onSeekStarted fires on the down event only and is followed by onSeekChanged for that same
     * event; listenerNew gets no start call.
     */
    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float ratio);

        void onSeekStopped(float value, float ratio);

        void onSeekStarted();
    }

    /** The same events with the bar that sent them, for a listener of several bars. */
    public interface OnSeekChangeListenerNew {
        void onSeekChange(TwoLineSeekBar seekBar, float value, float ratio);

        void onSeekStop(TwoLineSeekBar seekBar, float value, float ratio);
    }

    private float minValue = 0f;
    private float maxValue = 1f;
    private float defaultValue = 0f;
    /**
     * A step of zero or less turns off snapping in onTouchEvent.
     */
    private float stepValue = 0.01f;
    private float value = 0f;
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekChangeListener listener;
    private OnSeekChangeListenerNew listenerNew;

    public TwoLineSeekBar(Context context) {
        this(context, null);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        basePaint.setColor(Color.LTGRAY);
        basePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        setMinimumHeight((int) (32 * density));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setOnSeekChangeListenerNew(OnSeekChangeListenerNew listener) {
        this.listenerNew = listener;
    }

    /** Back to the range 0..1 with the value at 0; the listeners and colours stay. */
    public void reset() {
        setRange(0f, 1f, 0f, 0.01f);
    }

    /**
     * The bounds are set before setValue so the neutral value is clamped into the new range; if
     * min is not below max, value becomes min and every ratio is 0.
     */
    public void setRange(float min, float max, float defaultValue, float step) {
        minValue = min;
        maxValue = max;
        this.defaultValue = defaultValue;
        stepValue = step;
        setValue(defaultValue);
    }

    public void setValue(float value) {
        // Clamps without notifying listeners: with range -1..1, setValue(3) stores 1.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setLineColor(String color) {
        setLineColor(Color.parseColor(color));
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    public void setBaseLineColor(int color) {
        basePaint.setColor(color);
        invalidate();
    }

    /**
     * Sets both lines to one width in pixels, not dp, and can undo the widening that setGradient
     * applies.
     */
    public void setLineWidth(int px) {
        basePaint.setStrokeWidth(px);
        linePaint.setStrokeWidth(px);
        invalidate();
    }

    /** Paints the base line with colours spread over width px (positions null: evenly). */
    public void setGradient(int width, int[] colors, float[] positions) {
        // Fewer than two colours removes the gradient, and colors must not be null; the gradient
        // spans x 0 to width of the view, not the track's ends, and CLAMP repeats the end colours
        // past it.
        basePaint.setShader(colors.length < 2 ? null
                : new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP));
        // Widens the stroke to at least 6 dp but never narrows it.
        basePaint.setStrokeWidth(Math.max(basePaint.getStrokeWidth(), 6 * getResources().getDisplayMetrics().density));
        invalidate();
    }

    /** As wide as the parent allows; as high as a slider (its minimum) unless the parent sets it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height spec is used as is and an at-most spec is capped at the 32 dp minimum,
        // so wrap_content gives 32 dp when there is room.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float thumbRadius() {
        // At 32 dp height and density 2 (64 px) the radius is 16 px.
        return getHeight() / 4f;
    }

    private float ratio(float v) {
        // With range -1..1, value 0 gives 0.5; an empty or inverted range gives 0 instead of
        // dividing by zero or a negative span.
        return maxValue > minValue ? (v - minValue) / (maxValue - minValue) : 0f;
    }

    private float xOf(float v) {
        // The track is inset by the thumb radius so the circle stays inside the view at both ends:
        // width 400, no padding and radius 16 give a track of 16..384 and ratio 0.5 at x 200.
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        return left + (right - left) * ratio(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(minValue), y, xOf(maxValue), y, basePaint);
        canvas.drawLine(xOf(defaultValue), y, xOf(value), y, linePaint);
        // The thumb is drawn last so it covers the ends of both lines.
        canvas.drawCircle(xOf(value), y, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the gesture while the thumb is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) {
                listener.onSeekStarted();
            }
        }
        float left = xOf(minValue);
        float right = xOf(maxValue);
        // A touch past either end clamps to ratio 0 or 1.
        float r = right > left ? Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left))) : 0f;
        float v = minValue + r * (maxValue - minValue);
        if (stepValue > 0) {
            // Snaps relative to min: with range 0..1 and step 0.01, touch ratio 0.456 gives
            // round(45.6) = 46 steps, 0.46. A snapped value past max is clamped again by setValue.
            v = minValue + Math.round((v - minValue) / stepValue) * stepValue;
        }
        setValue(v);
        // Up and cancel report a stop with the final value, while down and move report a change,
        // so a tap also moves the thumb to the touch point.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.onSeekStopped(value, ratio(value));
            }
            if (listenerNew != null) {
                listenerNew.onSeekStop(this, value, ratio(value));
            }
        } else {
            if (listener != null) {
                listener.onSeekChanged(value, ratio(value));
            }
            if (listenerNew != null) {
                listenerNew.onSeekChange(this, value, ratio(value));
            }
        }
        return true;
    }
}
