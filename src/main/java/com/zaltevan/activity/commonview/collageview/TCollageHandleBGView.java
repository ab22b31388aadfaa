/*
 * Fills one row with an image button per background from BackgroundInfo.getBackgrounds, then a
 * done button. Both kinds go through pick, which forwards the chosen BackgroundInfo, or null for
 * done, to the Listener. Subclasses reuse row and pick to add buttons of their own.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.BackgroundInfo;
import unnamed.R;

/**
 * The collage's background panel: the background images; a tap tells the listener, and the last
 * button (null) closes the panel.
 */
public class TCollageHandleBGView extends LinearLayout {

    public interface Listener {
        void onBackgroundSelected(BackgroundInfo info);
    }

    protected Listener listener;
    /**
     * Protected so subclasses can insert extra buttons into the same row.
     */
    protected final LinearLayout row;

    public TCollageHandleBGView(Context context) {
        super(context);
        setBackgroundResource(R.color.panel_background);
        row = PanelItems.row(this);
        for (BackgroundInfo info : BackgroundInfo.getBackgrounds(context)) {
            // The loop variable is effectively final, so each lambda captures its own background.
            PanelItems.image(row, info.getBitmap(context), v -> pick(info));
        }
        // Null tells the listener to close the panel rather than choose a background.
        PanelItems.button(row, context.getString(R.string.panel_done), v -> pick(null));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected void pick(BackgroundInfo info) {
        // Without a listener a pick is dropped.
        if (listener != null) {
            listener.onBackgroundSelected(info);
        }
    }
}
