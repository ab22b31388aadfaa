/*
 * A centred popup with no behaviour beyond its layout, LayoutIds.watchVideoWaiting; whoever shows
 * it must also dismiss it.
 */
package com.zaltevan.activity.commonview.watchaddialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.LayoutIds;

/**
 * Shown while the video loads.
 */
public class WatchVideoWaittingDialogView extends CenterPopupView {
    public WatchVideoWaittingDialogView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return LayoutIds.watchVideoWaiting;
    }
}
