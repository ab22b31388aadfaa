/*
 * Builds a vertical panel of brush-colour swatches followed by undo and done buttons. Every button
 * reaches the drawing only through the Listener, which supplies the DrawingView and is told when
 * the panel closes. The constructor adds no buttons; initView adds them, and setListener must be
 * called before any of them is tapped.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raed.drawingview.DrawingView;

import unnamed.R;

/**
 * The collage's draw panel: brush colours, undo, done.
 */
public class TCollageDrawView extends LinearLayout {

    public interface Listener {
        DrawingView getDrawingView();

        void onDrawPanelClose();
    }

    /**
     * Swatch colours as ARGB ints; each becomes one round button drawn in that colour.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFE53935, 0xFFFFB300, 0xFF43A047, 0xFF1E88E5};
    private Listener listener;

    public TCollageDrawView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.panel_background);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void initView() {
        LinearLayout row = PanelItems.row(this);
        for (final int color : COLORS) {
            // The lambda asks the listener for the DrawingView at tap time instead of caching it,
            // and the final loop variable gives each swatch its own colour.
            TextView swatch = PanelItems.button(row, "\u25CF", v -> listener.getDrawingView().getBrushSettings().setColor(color));
            swatch.setTextColor(color);
            // The swatch is the ● character, enlarged so it reads as a colour dot.
            swatch.setTextSize(28);
        }
        PanelItems.button(row, getContext().getString(R.string.draw_undo), v -> listener.getDrawingView().undo());
        PanelItems.button(row, getContext().getString(R.string.panel_done), v -> listener.onDrawPanelClose());
    }
}
