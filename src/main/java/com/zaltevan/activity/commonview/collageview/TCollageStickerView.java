/*
 * Shows sticker groups as a row of tabs over a row of the shown group's sticker images. refresh
 * rebuilds the tabs from StickerData.getGroups and reopens the last shown group; showGroup
 * rebuilds the sticker row and marks the matching tab. A sticker tap reaches the
 * TiezhiItemClickListener when the group is free to use or already unlocked, and otherwise opens
 * the reward-ad tip for the group; the done tab reports null with position -1. The listener must
 * be set before any tap.
 */
package com.zaltevan.activity.commonview.collageview;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.zaltevan.activity.commonview.tiezhiview.CollageStickerTitleItemView;

import java.util.ArrayList;

import unnamed.DensityUtil;
import unnamed.LockType;
import unnamed.R;
import unnamed.ResourceManager;
import unnamed.RewardAdPopupManager;
import unnamed.StickerData;
import unnamed.TiezhiItemClickListener;
import unnamed.TiezhiItemInfo;
import unnamed.UnlockManager;

/**
 * The collage's sticker panel: a tab per sticker group (with its lock badge) over the group's
 * stickers. A sticker of an open group goes to the listener; one of a locked group opens the
 * watch-ad tip. The last tab button (null) closes the panel.
 */
public class TCollageStickerView extends LinearLayout {
    private TiezhiItemClickListener listener;
    private final LinearLayout tabs;
    private final LinearLayout items;
    /**
     * Replaced on every refresh; tab i in tabs belongs to groups.get(i).
     */
    private ArrayList<StickerData> groups = new ArrayList<>();
    /**
     * Index of the shown group, kept across refreshes; -1 when there are no groups.
     */
    private int current;

    public TCollageStickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.panel_background);
        tabs = PanelItems.row(this);
        items = PanelItems.row(this);
    }

    public void setTiezhiItemClickListener(TiezhiItemClickListener listener) {
        this.listener = listener;
    }

    /** Lists the groups and their lock states anew. */
    public void refresh() {
        // Re-reading the groups picks up changed lock states, which the rebuilt tabs then show.
        groups = StickerData.getGroups(getContext());
        tabs.removeAllViews();
        // Tabs are 56dp squares, converted to pixels for this screen's density.
        int size = DensityUtil.dip2px(getContext(), 56);
        for (int i = 0; i < groups.size(); i++) {
            final int index = i;
            CollageStickerTitleItemView tab = new CollageStickerTitleItemView(getContext());
            tab.setTieZhiListInfo(groups.get(i));
            tab.setOnClickListener(v -> showGroup(index));
            tabs.addView(tab, new LayoutParams(size, size));
        }
        // Added after the group tabs, so tab indices 0 to groups.size() - 1 still match groups.
        PanelItems.button(tabs, getContext().getString(R.string.panel_done), v -> listener.onStickerItemClicked(null, -1));
        // Clamps the remembered index to the new list: with 5 groups and current 7 it shows group
        // 4; with no groups it passes -1 and the sticker row stays empty.
        showGroup(Math.min(current, groups.size() - 1));
    }

    private void showGroup(int index) {
        current = index;
        items.removeAllViews();
        // -1 comes from an empty group list; the sticker row has just been cleared.
        if (index < 0) {
            return;
        }
        // Only the first groups.size() children are group tabs, so the done button after them is
        // never cast.
        for (int i = 0; i < groups.size(); i++) {
            ((CollageStickerTitleItemView) tabs.getChildAt(i)).setItemSelected(i == index);
        }
        final StickerData group = groups.get(index);
        for (int i = 0; i < group.items.size(); i++) {
            final int position = i;
            final TiezhiItemInfo item = group.items.get(i);
            PanelItems.image(items, ResourceManager.getInstance().getBitmap(getContext(), item.path), v -> {
                // LockType.USE groups are open to all; other groups need an unlock recorded under
                // the group's key.
                if (group.lockType == LockType.USE || UnlockManager.isItemUnlocked(getContext(), group.getUnlockKey())) {
                    listener.onStickerItemClicked(item, position);
                } else {
                    // The context is cast to Activity, so this panel must live in an Activity.
                    RewardAdPopupManager.getInstance().showTipIfNeeded((Activity) getContext(), group);
                }
            });
        }
    }
}
