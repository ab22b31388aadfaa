/*
 * A centred popup offering a rewarded video for one TieZhiInfo; forFailed only chooses which
 * message it shows. The watch button closes the popup and asks RewardAdPopupManager to show the
 * rewarded ad for the item; cancel only closes it. The context must be an Activity.
 */
package com.zaltevan.activity.commonview.watchaddialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.LayoutIds;
import unnamed.RewardAdPopupManager;
import unnamed.StringIds;
import unnamed.TieZhiInfo;
import unnamed.ViewIds;

/**
 * Offers to unlock one item by watching a video; its failed form says the last video did not
 * load and offers to try again.
 */
public class WatchVideoTipDialogView extends CenterPopupView {
    public final TieZhiInfo info;
    public final boolean forFailed;

    public WatchVideoTipDialogView(Context context, TieZhiInfo info, boolean forFailed) {
        super(context);
        this.info = info;
        this.forFailed = forFailed;
    }

    @Override
    public int getImplLayoutId() {
        return LayoutIds.watchVideoTip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TextView) findViewById(ViewIds.watchTipText)).setText(forFailed ? StringIds.watchFailed : StringIds.watchTip);
        findViewById(ViewIds.watchTipWatch).setOnClickListener(v -> {
            // Dismissed before the ad is requested, so the tip does not stay open behind the ad.
            dismiss();
            RewardAdPopupManager.getInstance().showRewardedAd((Activity) getContext(), info);
        });
        findViewById(ViewIds.watchTipCancel).setOnClickListener(v -> dismiss());
    }
}
