/*
 * Draws two vertical and two horizontal lines at the thirds of a rectangle. The rectangle is the
 * one given to setDrawBounds, or the whole view when none was set.
 */
package galdevio.camera.com.commonlib.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rule-of-thirds grid over the camera preview, drawn inside the picture's rectangle.
 */
public class GridLines extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds;

    public GridLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setDrawBounds(RectF rect) {
        // Stores a copy, so later changes to the caller's rect take no effect until it is passed
        // again.
        bounds = new RectF(rect);
        invalidate();
    }

    public RectF getDrawBounds() {
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = bounds != null ? bounds : new RectF(0, 0, getWidth(), getHeight());
        // i = 1 and 2 give lines at one third and two thirds: a 300 px wide rect at left 0 gets x
        // 100 and 200.
        for (int i = 1; i < 3; i++) {
            float x = r.left + r.width() * i / 3f;
            float y = r.top + r.height() * i / 3f;
            canvas.drawLine(x, r.top, x, r.bottom, paint);
            canvas.drawLine(r.left, y, r.right, y, paint);
        }
    }
}
