package unnamed;

/**
 * What one screen hands to the next besides the photo (AppInfo.sharedBitmap).
 */
public class ShareData {
    /** The pack chosen in the store; the collage editor opens its panel on resume, then clears it. */
    public static Object pendingGroup;
    /** The camera's filters, for the editor to start from; the editor copies and clears it. */
    public static FilterConfig sharedFilterConfig;
}
