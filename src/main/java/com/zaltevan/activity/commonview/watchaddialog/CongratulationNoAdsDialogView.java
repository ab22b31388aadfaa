/*
 * A centred popup that shows the message given by the string resource id textRes and closes when
 * its OK view is tapped; the layout from LayoutIds.congratulation must hold both views looked up
 * in onCreate.
 */
package com.zaltevan.activity.commonview.watchaddialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Tells the user the item is unlocked.
 */
public class CongratulationNoAdsDialogView extends CenterPopupView {
    public final int textRes;

    public CongratulationNoAdsDialogView(Context context, int textRes) {
        super(context);
        this.textRes = textRes;
    }

    @Override
    public int getImplLayoutId() {
        return LayoutIds.congratulation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TextView) findViewById(ViewIds.congratulationText)).setText(textRes);
        // OK only closes the popup.
        findViewById(ViewIds.congratulationOk).setOnClickListener(v -> dismiss());
    }
}
