package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for IndicatorSeekBar's IndicatorStayLayout (com.warkiz.widget): a vertical layout
 * around a seek bar (the library keeps the bar's indicator shown above it; this one has none).
 */
public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
