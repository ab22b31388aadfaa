/*
 * Shows one sticker group as a selectable tile: an icon plus a lock badge that reflects whether
 * the group may be used. Binding a StickerData loads its icon, sets the badge from its lock type
 * and unlock state, and registers the view on the default EventBus. Later TieZhiEvent messages for
 * the same group hide the badge once the group is unlocked. Detaching from the window unregisters
 * the view.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BackgroundRes;
import unnamed.IconRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LockType;
import unnamed.StickerData;
import unnamed.TieZhiEvent;
import unnamed.UnlockManager;

public class CollageStickerTitleItemView extends FrameLayout {

    public String TAG = "CollageStickerTitleItemView";
    public ImageView titleImage;
    public ImageView lockIcon;

    public StickerData tieZhiListInfo;

    public CollageStickerTitleItemView(Context context) {
        this(context, null);
    }

    public CollageStickerTitleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageStickerTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this view itself, so the children can be looked up by id right
     * away. Every constructor reaches this through the constructor chain.
     */
    public final void initView() {
        inflate(getContext(), LayoutRes.collage_sticker_title_item, this);
        titleImage = this.findViewById(IdRes.title_image);
        lockIcon = this.findViewById(IdRes.lock_icon);
        setSelected(false);
    }

    public StickerData getTieZhiListInfo() {
        return tieZhiListInfo;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TieZhiEvent event) {
        // The null check drops events that arrive before any sticker is bound. Only events whose
        // identifier matches the bound group are handled.
        if (tieZhiListInfo != null && event.listInfo.identifier.equals(tieZhiListInfo.identifier)) {
            //判断是否可以正常使用
            boolean isUse = UnlockManager.isItemUnlocked(getContext(), tieZhiListInfo.getUnlockKey());

            // The badge is only ever hidden here, never shown again.
            if (isUse) {
                lockIcon.setVisibility(GONE);
            }
        }
    }

    public void setItemSelected(boolean selected) {
        if (selected) {
            setBackgroundResource(BackgroundRes.item_selected_bg);
        } else {
            setBackgroundResource(BackgroundRes.item_normal_bg);
        }
    }

    /**
     * stickerData must not be null, because it is used at once to load the icon.
     */
    public void setTieZhiListInfo(StickerData stickerData) {

        this.tieZhiListInfo = stickerData;
        this.tieZhiListInfo.loadIcon(titleImage);
        setSelected(false);
        // Example: a LOCK_PRO group that is already unlocked takes this branch, so no badge is
        // shown. For lock types other than the two checked below, the badge keeps its earlier
        // image.
        if (stickerData.lockType == LockType.USE ||
                UnlockManager.isItemUnlocked(getContext(), stickerData.getUnlockKey())) {

            lockIcon.setVisibility(GONE);
        } else {
            if (stickerData.lockType == LockType.LOCK_WATCHADVIDEO) {
                lockIcon.setImageResource(IconRes.lock_watch_ad);
            }
            if (stickerData.lockType == LockType.LOCK_PRO) {
                lockIcon.setImageResource(IconRes.lock_pro);
            }

            lockIcon.setVisibility(VISIBLE);

        }

        // The guard is needed because rebinding calls this again, and EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
