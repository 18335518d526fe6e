/*
 * Measures and empties the app's internal and external cache directories by walking their trees
 * recursively. Either directory may be null or missing, and then it counts as zero and is skipped.
 * Clearing deletes the contents but keeps the two cache directories themselves.
 */
package util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清理。
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        // listFiles returns null for a plain file, so the recursion stops there and only
        // directories are descended.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteChildren(child);
                // The children are emptied first because a directory that still has contents
                // cannot be deleted.
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // Example: 1536 bytes gives 1.50KB and 3145728 gives 3.00MB, with the decimal
            // separator following the default locale.
            return String.format(Locale.getDefault(), "%.2fKB", bytes / 1024f);
        }
        return String.format(Locale.getDefault(), "%.2fMB", bytes / 1024f / 1024f);
    }
}
