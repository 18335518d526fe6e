/*
 * Re-exports Glide's ALL and NONE disk cache strategies: ALL caches both the source data and the
 * transformed image, NONE caches nothing on disk.
 */
package diskcache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * ImageLoader 用到的 Glide 磁盘缓存策略。
 */
public final class CacheStrategy {
    public static final DiskCacheStrategy ALL = DiskCacheStrategy.ALL;
    public static final DiskCacheStrategy NONE = DiskCacheStrategy.NONE;
}
