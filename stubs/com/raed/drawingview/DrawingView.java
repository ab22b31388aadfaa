package com.raed.drawingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * STAND-IN for the DrawingView library (com.raed.drawingview), with the members the app calls: a
 * finger draws strokes in the brush's colour and size while the view is selected (the app selects
 * it while its draw panel is open); undo takes the last stroke back; drawToCanvas draws the strokes
 * into another canvas, scaled to its width. One plain brush.
 */
public class DrawingView extends View {
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Paint> paints = new ArrayList<>();
    private final BrushSettings brushSettings = new BrushSettings();
    private boolean undoAndRedo;

    public DrawingView(Context context) {
        super(context);
    }

    /** The brush: its colour, the brush picked (only one here), its size from 0 to 1. */
    public static class BrushSettings {
        int color = Color.BLACK;
        float size = 0.5f;

        public void setColor(int color) {
            this.color = color;
        }

        /**
         * The choice is ignored; every stroke uses the same round brush.
         */
        public void setSelectedBrush(int brush) {
        }

        public void setSelectedBrushSize(float size) {
            this.size = size;
        }
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    /**
     * Enables undo only; the library also offers redo.
     */
    public void setUndoAndRedoEnable(boolean enable) {
        undoAndRedo = enable;
    }

    public void undo() {
        if (undoAndRedo && !paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSelected()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(brushSettings.color);
            paint.setStrokeWidth(2 + brushSettings.size * 60 * getResources().getDisplayMetrics().density);
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            paths.add(path);
            paints.add(paint);
        } else if (!paths.isEmpty()) {
            paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    public void drawToCanvas(Canvas canvas) {
        canvas.save();
        float scale = getWidth() > 0 ? (float) canvas.getWidth() / getWidth() : 1f;
        canvas.scale(scale, scale);
        onDraw(canvas);
        canvas.restore();
    }
}
