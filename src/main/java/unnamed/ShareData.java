package unnamed;

import java.util.ArrayList;

/**
 * What one screen hands to the next besides the photo (AppInfo.sharedBitmap).
 */
public class ShareData {
    /** The pack chosen in the store; the collage editor opens its panel on resume, then clears it. */
    public static Object pendingGroup;
    /** The camera's filters, for the editor to start from; the editor copies and clears it. */
    public static FilterConfig sharedFilterConfig;
    /** The photos (URI strings) the multi-picker hands to the collage editor, which takes and clears them. */
    public static ArrayList<String> pickedUris;
    /** The sticker card's group: set when the sticker card starts the picker. */
    public static StickerData stickerData;
    /** The request code of a screen that sets pendingGroup for the collage editor. */
    public static final int REQ_PENDING_ACTION = 1288;
}
