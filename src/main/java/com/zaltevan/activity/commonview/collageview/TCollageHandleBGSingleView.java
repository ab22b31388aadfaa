/*
 * Adds an optional blur button to the background panel, at the front of the inherited row, the
 * first time single mode is switched on; picking it reports a BackgroundInfo with a null image
 * through the inherited pick.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.view.View;

import unnamed.BackgroundInfo;
import unnamed.R;

/**
 * The background panel with, in single mode, a first button for the photo blurred behind the
 * collage (a background with no image).
 */
public class TCollageHandleBGSingleView extends TCollageHandleBGView {

    public interface Listener extends TCollageHandleBGView.Listener {
    }

    private boolean singleMode;

    public TCollageHandleBGSingleView(Context context) {
        super(context);
    }

    public void setSingleMode(boolean singleMode) {
        // Only a false-to-true change adds the button, so repeated calls with true add no
        // duplicates; switching off leaves an added button in place.
        if (singleMode && !this.singleMode) {
            View blur = PanelItems.button(row, getContext().getString(R.string.background_blur), v -> pick(new BackgroundInfo(null)));
            // The button is detached and re-added at index 0 so it comes first in the row.
            row.removeView(blur);
            row.addView(blur, 0);
        }
        this.singleMode = singleMode;
    }
}
