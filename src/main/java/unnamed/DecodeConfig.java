/*
 * Carries the Bitmap.Config that decoding requests as inPreferredConfig; ARGB_8888 takes four
 * bytes per pixel.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The pixel format a photo is decoded in.
 */
public enum DecodeConfig {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888);

    public final Bitmap.Config config;

    DecodeConfig(Bitmap.Config config) {
        this.config = config;
    }
}
