package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * STAND-IN for XPopup's CenterPopupView: the layout of getImplLayoutId in the middle of the
 * screen, at the popup width and height when they are set (0: the layout's own).
 */
public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    public abstract int getImplLayoutId();

    @Override
    protected void addContent() {
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        content.setClickable(true);
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.gravity = Gravity.CENTER;
        if (getPopupWidth() > 0) {
            params.width = getPopupWidth();
        }
        if (getPopupHeight() > 0) {
            params.height = getPopupHeight();
        }
        addView(content, params);
    }

    /**
     * Never consulted by this layout; XPopup limits the popup's size by these maximums.
     */
    public int getMaxWidth() {
        return 0;
    }

    public int getMaxHeight() {
        return 0;
    }

    public int getPopupWidth() {
        return 0;
    }

    public int getPopupHeight() {
        return 0;
    }
}
