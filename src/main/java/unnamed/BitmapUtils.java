/*
 * Wraps Bitmap.createScaledBitmap but takes height before width, the reverse of the framework's
 * argument order.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /** A copy of bitmap height px high and width px wide, smoothed when filter is set. */
    public static Bitmap scaleBitmap(Bitmap bitmap, boolean filter, int height, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
