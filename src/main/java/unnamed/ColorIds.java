package unnamed;

/**
 * Colours of the native ad views.
 */
public class ColorIds {
    public static final int COLOR_PRIMARY = R.color.ad_primary;
    public static final int COLOR_SECONDARY = R.color.ad_secondary;
    public static final int COLOR_ACCENT = R.color.ad_accent;
}
