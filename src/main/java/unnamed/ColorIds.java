/*
 * Gives three colour resource ids of the native ad views constant names.
 */
package unnamed;

/**
 * Colours of the native ad views: light background and dark text, or the dark theme's light
 * texts on the accent.
 */
public class ColorIds {
    public static final int COLOR_PRIMARY = R.color.native_primary;
    public static final int COLOR_SECONDARY = R.color.native_secondary;
    public static final int COLOR_ACCENT = R.color.native_accent;
}
