/*
 * A popup with a text field and two buttons: each dismisses the popup and then passes the field's
 * current text to the Listener, add through onTextInput and done through onKeyboardTextDone. The
 * field is filled from currentText when the content is built, so callers set the text and the
 * listener before the popup builds it.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BasePopupView;

import unnamed.R;

/**
 * The text input popup: done changes the selected text, add puts the words on as a new text.
 */
public class TCollageKeyboardView extends BasePopupView {

    public interface Listener {
        void onKeyboardTextDone(String content);

        void onTextInput(String content);
    }

    private Listener listener;
    /**
     * Starts empty, so a new text begins with a blank field.
     */
    private String currentText = "";
    private EditText edit;

    public TCollageKeyboardView(Context context) {
        super(context);
    }

    public void setCurrentText(String text) {
        currentText = text;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void addContent() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundResource(R.color.panel_background);
        edit = new EditText(getContext());
        // currentText is read only here; a later setCurrentText does not change a field that is
        // already built.
        edit.setText(currentText);
        edit.setTextColor(getResources().getColor(R.color.panel_text));
        // Width 0 with weight 1 lets the field take all the space the two buttons leave in the
        // bar.
        bar.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        PanelItems.button(bar, getContext().getString(R.string.text_add), v -> {
            dismiss();
            listener.onTextInput(edit.getText().toString());
        });
        PanelItems.button(bar, getContext().getString(R.string.panel_done), v -> {
            dismiss();
            listener.onKeyboardTextDone(edit.getText().toString());
        });
        // Gravity.BOTTOM pins the full-width bar to the bottom of the popup.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
