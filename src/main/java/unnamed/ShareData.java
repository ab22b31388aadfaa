package unnamed;

/**
 * What one screen hands to the next besides the photo (AppInfo.sharedBitmap).
 */
public class ShareData {
    /** The pack chosen in the store; the collage editor opens its panel on resume, then clears it. */
    public static Object pendingGroup;
}
