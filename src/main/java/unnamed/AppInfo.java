package unnamed;

import android.graphics.Bitmap;

/**
 * App-wide state: the bitmap that one screen hands to the next.
 */
public class AppInfo {
    public static Bitmap sharedBitmap;
}
