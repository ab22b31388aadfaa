/*
 * Exposes Glide's ALL disk cache strategy as a constant.
 */
package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide's disk cache strategies.
 */
public final class CacheStrategy {
    public static final DiskCacheStrategy ALL = DiskCacheStrategy.ALL;
}
