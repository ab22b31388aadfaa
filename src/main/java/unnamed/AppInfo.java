package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * App-wide state: the bitmap that one screen hands to the next, and the app's own package.
 */
public class AppInfo {
    public static Bitmap sharedBitmap;

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
