package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the GPU image library's native entry points (android-gpuimage-plus). There is no
 * renderer here: a filtered image comes back as the unfiltered bitmap.
 */
public class CGENativeLibrary {

    /** Returns a new bitmap: an unfiltered copy of the source. */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        return bmp.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Filters the bitmap in place: leaves it as it is. */
    public static void filterImage_MultipleEffectsWriteBack(Bitmap bmp, String config, float intensity) {
    }
}
