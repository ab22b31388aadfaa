/*
 * Builds one row of tool buttons labelled from string resources and reports a tap by passing the
 * tapped button's visible label to the Listener. The label is the only payload, so the receiver
 * must compare it with the same localized strings to tell the tools apart.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringRes;

/**
 * The collage editor's bottom bar: one button per tool, which tells the listener its title.
 */
public class TCollageFreeStyleBottomButtonView extends LinearLayout {

    public interface Listener {
        void onBottomButtonClicked(String title);
    }

    private Listener listener;

    public TCollageFreeStyleBottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = PanelItems.row(this);
        // The order of this array is the order of the buttons in the row.
        for (int title : new int[]{StringRes.ratio, StringRes.background, StringRes.shuffle, StringRes.sticker,
                StringRes.text, StringRes.filter, StringRes.adjust, StringRes.draw, StringRes.addPhoto}) {
            PanelItems.button(row, context.getString(title), v -> {
                // Taps before setListener are dropped.
                if (listener != null) {
                    // The clicked view is the button itself, so its text is the tool's label in
                    // the current locale.
                    listener.onBottomButtonClicked(((TextView) v).getText().toString());
                }
            });
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
