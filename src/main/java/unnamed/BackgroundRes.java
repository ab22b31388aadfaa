/*
 * Colour resource ids under short names. Each is an int id, not a colour, and must be resolved
 * through the resources before it is drawn.
 */
package unnamed;

/**
 * Colours of screen backgrounds and bars.
 */
public class BackgroundRes {
    public static final int statusBar = R.color.photo_selector_bar;
    public static final int collectionPrimary = R.color.collection_primary;
    public static final int collectionSecondary = R.color.collection_secondary;
    public static final int iOSautolayoutDefaultBlue = R.color.iOSautolayoutDefaultBlue;
    public static final int gray_cccccc = R.color.gray_cccccc;
    public static final int adjustSeekbarLine = R.color.adjustSeekbarLine;
    public static final int adjustSeekbarBaseLine = R.color.adjustSeekbarBaseLine;
    /** A sticker group's tab, chosen and not. */
    public static final int item_selected_bg = R.color.list_selected;
    public static final int item_normal_bg = R.color.panel_background;
}
