/*
 * A three-row panel for the selected text sticker: edit and done buttons, a row of font buttons
 * and a row of colour swatches. Colour taps change the colour of the TextLabelInfo given to
 * setLabelInfo and pass it back; font taps mark the font and report it. refresh rebuilds the font
 * row and keeps the current font marked by matching button text with the font name. The
 * constructor calls refresh, so fonts are listed before setListener, but taps need the listener
 * set.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import unnamed.TextFontInfo;
import unnamed.TextLabelInfo;

/**
 * The collage's text panel: edit the selected text, its font and its colour; done closes it.
 */
public class TCollageTextView extends LinearLayout {

    public interface Listener {
        void onTextEditClicked(String text);

        void onTextFontChanged(TextFontInfo font);

        void onTextLabelChanged(TextLabelInfo label);

        /** The panel is closed: the selection goes with it. */
        void onSelectionCancel();
    }

    /**
     * ARGB ints, one swatch each.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFE53935, 0xFFFFB300, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    private Listener listener;
    private final LinearLayout fonts;
    /**
     * Remembered so refresh can mark it again after rebuilding the font row.
     */
    private TextFontInfo fontInfo;
    /**
     * Label of the selected text; while null, colour taps do nothing and edit starts from an empty
     * string.
     */
    private TextLabelInfo labelInfo;

    public TCollageTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.panel_background);
        LinearLayout actions = PanelItems.row(this);
        // Passes the current label text so the editor starts from it, or an empty string when no
        // label is set.
        PanelItems.button(actions, context.getString(R.string.text_edit), v -> listener.onTextEditClicked(labelInfo == null ? "" : labelInfo.text));
        PanelItems.button(actions, context.getString(R.string.panel_done), v -> listener.onSelectionCancel());
        fonts = PanelItems.row(this);
        LinearLayout colors = PanelItems.row(this);
        for (final int color : COLORS) {
            TextView swatch = PanelItems.button(colors, "\u25CF", v -> {
                if (labelInfo != null) {
                    // The label is changed in place and then reported, so the listener receives
                    // the same instance the panel holds.
                    labelInfo.color = color;
                    listener.onTextLabelChanged(labelInfo);
                }
            });
            swatch.setTextColor(color);
            swatch.setTextSize(28);
        }
        refresh();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Lists the fonts anew. */
    public void refresh() {
        fonts.removeAllViews();
        // Each button's text is the font's name, which setFontInfo later matches.
        for (final TextFontInfo font : TextFontInfo.getFonts(getContext())) {
            TextView item = PanelItems.button(fonts, font.name, v -> {
                setFontInfo(font);
                listener.onTextFontChanged(font);
            });
            // Each button is shown in its own typeface as a preview.
            item.setTypeface(font.getTypeface(getContext()));
        }
        // Marks the remembered font among the new buttons; with null none is marked.
        setFontInfo(fontInfo);
    }

    public void setFontInfo(TextFontInfo fontInfo) {
        this.fontInfo = fontInfo;
        for (int i = 0; i < fonts.getChildCount(); i++) {
            TextView item = (TextView) fonts.getChildAt(i);
            // Matching is by displayed text, so fonts sharing a name would both be marked.
            item.setSelected(fontInfo != null && item.getText().toString().equals(fontInfo.name));
            // 0 removes the background from unselected buttons.
            item.setBackgroundResource(item.isSelected() ? R.color.list_selected : 0);
        }
    }

    public void setLabelInfo(TextLabelInfo labelInfo) {
        this.labelInfo = labelInfo;
    }
}
