package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * STAND-IN for XPopup's popup callback: created, back pressed (true: handled), before show,
 * dragged, keyboard changed, dismissed, shown, before dismiss.
 */
public interface XPopupCallback {
    /**
     * These popups never call onDrag or onKeyBoardStateChanged; XPopup reports drags and keyboard
     * changes.
     */
    void onCreated(BasePopupView popupView);

    boolean onBackPressed(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    void onDismiss(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);
}
