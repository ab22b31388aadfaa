/*
 * Drawable resource ids, kept as constants so callers need not refer to R directly.
 */
package unnamed;

/**
 * Placeholder and error images of the house ads.
 */
public class AdIcons {
    public static final int DEFAULT = R.drawable.ad_icon_default;
    public static final int COFFEE = R.drawable.ad_icon_coffee;
}
