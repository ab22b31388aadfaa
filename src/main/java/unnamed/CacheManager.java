/*
 * Holds one process-wide LruCache of bitmaps keyed by string. With the default sizeOf each entry
 * counts as one, so the 65th distinct key evicts the least recently used bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The filter lists' preview images, by asset path; an editor drops them when it opens and closes.
 */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();

    private final LruCache<String, Bitmap> previews = new LruCache<>(64);

    public static CacheManager getInstance() {
        return instance;
    }

    public Bitmap get(String key) {
        return previews.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        previews.put(key, bitmap);
    }

    public void clear() {
        previews.evictAll();
    }
}
