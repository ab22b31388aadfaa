/*
 * Reads a photo through the content resolver in two passes: first its bounds only, then its pixels
 * at a power-of-two sample size, so a large image is never decoded at full size. load runs this on
 * a new thread and posts the result through the activity's UI thread, while the public decode does
 * the same work on the caller's thread. Every failure comes out as null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes photos off the UI thread into bitmaps whose sides stay within MAX_SIZE.
 */
public class BitmapLoader {
    public static final int MAX_SIZE = 2048;

    public interface Callback {
        /** On the UI thread; null when the photo could not be read. */
        void onLoaded(Bitmap bitmap);
    }

    public static void load(String uri, Activity activity, Callback callback) {
        // Only the application context reaches the decode, so the decoding itself holds no
        // reference to the activity's context.
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = decode(context, Uri.parse(uri), DecodeConfig.PREFER_ARGB_8888, MAX_SIZE);
            activity.runOnUiThread(() -> callback.onLoaded(bitmap));
        }).start();
    }

    /** Decodes on the caller's thread; null when the photo could not be read. */
    public static Bitmap decode(Context context, String uri, DecodeConfig config, int maxSize) {
        return decode(context, Uri.parse(uri), config, maxSize);
    }

    /** Samples the photo down by powers of two until both sides fit maxSize. */
    private static Bitmap decode(Context context, Uri uri, DecodeConfig config, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // A stream the decoder can't read as an image leaves no positive size, and that case
            // returns null before the stream is opened a second time.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // Each side is divided rounding up. A 5000×3000 photo with maxSize 2048 tries sample
            // 1, then 2 (2500 is still too wide), then 4 (1250×750), and decodes at 4.
            while ((options.outWidth + sample - 1) / sample > maxSize || (options.outHeight + sample - 1) / sample > maxSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            options.inPreferredConfig = config.config;
            // The stream is opened again because the bounds pass has consumed the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
