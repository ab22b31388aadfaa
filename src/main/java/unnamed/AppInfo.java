/*
 * Static helpers over the context and PrefsUtil give the package and version for logs and read the
 * auto-save and picture-size preferences. The editor's decode size and the collage width are
 * derived from the picture size.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * App-wide state: the bitmap that one screen hands to the next, the app's own package, and the
 * picture settings that the settings screen saves.
 */
public class AppInfo {
    /**
     * A single static slot: a later assignment replaces the bitmap the previous screen left.
     */
    public static Bitmap sharedBitmap;

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app's package and version, as the logger records them. */
    public static String getInfo(Context context) {
        try {
            PackageInfo info =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Gives the package name, a space and the version name.
            return info.packageName + " " + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name alone if the package lookup fails.
            return context.getPackageName();
        }
    }

    public static final String AUTO_SAVE = "auto_save";
    public static final String PICTURE_SIZE = "picture_size";
    /** The long side of a camera picture, in pixels, as the settings screen offers it. */
    public static final int[] PICTURE_SIZES = {1440, 2000, 2560};

    /** Whether the camera saves each filtered photo into the gallery. */
    public static boolean isAutoSaveEnabled(Context context) {
        return PrefsUtil.getBoolean(context, AUTO_SAVE, true);
    }

    /** The long side of a camera picture (3:4), e.g. 2000 for 1500x2000. */
    public static int getPictureSize(Context context) {
        // Whatever int is stored is returned as is, even one outside PICTURE_SIZES; an unset key
        // gives 2000.
        return PrefsUtil.prefs(context).getInt(PICTURE_SIZE, 2000);
    }

    /** The largest side the editor decodes a photo to: the picture size. */
    public static int getMaxImageSize(Context context) {
        return getPictureSize(context);
    }

    /** The width of a saved collage: the short side of a 3:4 picture of the chosen size. */
    public static int getOutputSize(Context context) {
        // Multiplies before dividing in ints: 1440 gives 1080, 2000 gives 1500 and 2560 gives
        // 1920.
        return getPictureSize(context) * 3 / 4;
    }
}
