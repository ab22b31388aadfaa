/*
 * A FrameLayout whose children are TStickerViews over a drawn background. select keeps at most one
 * sticker selected: it clears the old one, marks and raises the new one and reports the change to
 * the ComposeHandleListener. Stickers consume their own touches, so a down that reaches the canvas
 * missed them all and clears the selection. drawToCanvas repeats the screen drawing, background
 * then each child with its offset and transform, into any canvas at a given scale, without
 * selection frames.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.PlacedTiezhiInfo;
import unnamed.TextTiezhiInfo;

/**
 * A canvas of stickers over a background: one sticker is selected at a time (a touch on the bare
 * canvas clears it), and the whole can be drawn into another canvas at another scale.
 */
public class TTieZhiComposeView extends FrameLayout {

    public interface ComposeHandleListener {
        /** The selection changed; null when cleared. */
        void onStickerSelected(TStickerView selectedView, boolean isTextTiezhi);
    }

    protected ComposeHandleListener listener;
    /**
     * The one selected sticker, or null.
     */
    protected TStickerView selectView;
    /**
     * Null means a white background; set through setBackgroundBitmap.
     */
    public Bitmap background;
    public boolean tiled;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public TTieZhiComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it on so the background is drawn.
        setWillNotDraw(false);
    }

    public void setComposeHandleLisener(ComposeHandleListener listener) {
        this.listener = listener;
    }

    public TStickerView getSelectView() {
        return selectView;
    }

    public void select(TStickerView view) {
        if (selectView != null) {
            selectView.setSelected(false);
        }
        selectView = view;
        if (view != null) {
            view.setSelected(true);
            // Raising the selected sticker puts it on top and moves it to the end of the child
            // order.
            view.bringToFront();
        }
        if (listener != null) {
            // The flag tells the listener whether the selection is a text sticker; it is false
            // when cleared.
            listener.onStickerSelected(view, view != null && view.getInfo() instanceof TextTiezhiInfo);
        }
    }

    public void clearSelection() {
        select(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && selectView != null) {
            clearSelection();
        }
        // Returning true keeps the rest of the gesture on the canvas.
        return true;
    }

    /** Adds a sticker in the middle, at most 40% of the canvas's width. */
    protected TStickerView addSticker(PlacedTiezhiInfo info, boolean select) {
        // Stickers fit into two fifths of the width: on a 1080px canvas, 432px. Before layout the
        // width is 0 and max gives 1.
        TStickerView view = new TStickerView(getContext(), info, Math.max(1, getWidth() * 2 / 5));
        // Gravity.CENTER centres each sticker; later moves are translations from there.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (select) {
            select(view);
        }
        return view;
    }

    public void removeSelectView() {
        if (selectView != null) {
            // Removed first; clearSelection then reports null to the listener.
            removeView(selectView);
            clearSelection();
        }
    }

    /** tiled repeats the bitmap; blur stretches a tiny copy of it over the canvas. */
    public void setBackgroundBitmap(Bitmap bitmap, boolean tiled, boolean blur) {
        // Shrinking to 12x12 and stretching it back over the canvas with bitmap filtering smears
        // the image into the blur.
        background = blur ? Bitmap.createScaledBitmap(bitmap, 12, 12, true) : bitmap;
        this.tiled = tiled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (background == null) {
            canvas.drawColor(Color.WHITE);
        } else if (tiled) {
            Paint tile = new Paint();
            // The shader repeats the bitmap from the top-left corner in both directions.
            tile.setShader(new BitmapShader(background, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, getWidth(), getHeight(), tile);
        } else {
            // The bitmap is stretched to fill the canvas, whatever its aspect ratio.
            canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }

    /** Draws the background and the stickers (without the selection frame), scaled by scale. */
    public void drawToCanvas(Canvas canvas, float scale) {
        canvas.save();
        // The scale maps view pixels to the target: drawing a 1080px wide view into a 2160px wide
        // bitmap uses 2.
        canvas.scale(scale, scale);
        drawBackground(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            TStickerView view = (TStickerView) getChildAt(i);
            canvas.save();
            // Replays the child's layout offset and then its transform matrix (translation,
            // rotation, scale about its pivot), the way the view appears on screen.
            canvas.translate(view.getLeft(), view.getTop());
            canvas.concat(view.getMatrix());
            // drawContent leaves out the selection frame, so the output shows none.
            view.drawContent(canvas);
            canvas.restore();
        }
        canvas.restore();
    }
}
