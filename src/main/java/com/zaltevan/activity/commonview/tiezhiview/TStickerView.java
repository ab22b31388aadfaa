/*
 * A View that draws one bitmap, sized so its longer side equals maxSide, and moves and scales
 * itself on touch. A down event asks the parent TTieZhiComposeView to select it; one finger moves
 * it through its translation, and a second finger scales it relative to the scale it had when that
 * finger touched. Flips are negative scales and scaling keeps their sign, so a flipped sticker
 * stays flipped while resized. drawContent draws without the selection frame for export; onDraw
 * adds the frame while selected.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import unnamed.PlacedTiezhiInfo;

/**
 * One sticker on the collage: its bitmap fitted into maxSide, moved by one finger, scaled by two;
 * a touch selects it. Flips and scale are the view's scale, so they apply to what it draws.
 */
public class TStickerView extends View {
    /** The photo's slot in the editor's configs; -1 for stickers that are no photo. */
    public int imageIndex = -1;
    /**
     * Target length in pixels of the bitmap's longer side.
     */
    private final int maxSide;
    private final PlacedTiezhiInfo info;
    /**
     * Swapped by setStickerBitmap; onMeasure reads its size, so it must not be null.
     */
    public Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * lastX and lastY hold the previous raw pointer position; startDistance and startScale are
     * captured when a second finger goes down.
     */
    private float lastX, lastY, startDistance, startScale;

    public TStickerView(Context context, PlacedTiezhiInfo info, int maxSide) {
        super(context);
        this.info = info;
        this.maxSide = maxSide;
        bitmap = info.getBitmap();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public PlacedTiezhiInfo getInfo() {
        return info;
    }

    /** Shows another bitmap (a filtered or cropped photo), fitted anew. */
    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap may have another aspect ratio, so the view is measured again before it is
        // redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Fits the longer side to maxSide, ignoring the incoming specs: with maxSide 400 and a
        // 1600x1200 bitmap the scale is 0.25 and the view 400x300.
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Math.max keeps each side at least 1 pixel for very thin bitmaps.
        setMeasuredDimension(Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }

    /** Draws the bitmap into the view's bounds, without the selection frame. */
    public void drawContent(Canvas canvas) {
        // A null source rect takes the whole bitmap, stretched to the view's bounds.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
        if (isSelected()) {
            // The shared paint is switched to stroke for the frame and back to fill afterwards, so
            // the next bitmap draw uses the fill style again.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ((TTieZhiComposeView) getParent()).select(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // The absolute value drops the flip sign; the sign is put back from the current
                // scale on each move.
                startScale = Math.abs(getScaleY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    // The scale follows the finger spread: start scale 1.0, fingers 200px apart at
                    // first and 300px now gives 1.5.
                    float scale = startScale * distance(event) / startDistance;
                    setScaleX(Math.signum(getScaleX()) * scale);
                    setScaleY(Math.signum(getScaleY()) * scale);
                } else {
                    // Raw screen coordinates keep the delta independent of the view's own
                    // movement, scale and rotation.
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                break;
        }
        // Updated on every event, down and pointer down included, so the first move after them
        // does not jump.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    private static float distance(MotionEvent event) {
        // Measures only between pointers 0 and 1.
        return (float) Math.hypot(event.getRawX(0) - event.getRawX(1), event.getRawY(0) - event.getRawY(1));
    }
}
