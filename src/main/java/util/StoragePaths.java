/*
 * Both public methods build a File under a platform base directory and pass it to ensure, which
 * creates it if missing and returns its absolute path.
 */
package util;

import android.content.Context;

import java.io.File;

/**
 * 应用私有目录下的子目录（不存在时创建），返回绝对路径：getDir 在外部文件目录（不可用时退回内部 files），getCacheDir 在缓存目录。
 */
public class StoragePaths {

    public static String getDir(Context context, String name) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback.
        File base = context.getExternalFilesDir(null);
        return ensure(new File(base != null ? base : context.getFilesDir(), name));
    }

    public static String getCacheDir(Context context, String name) {
        return ensure(new File(context.getCacheDir(), name));
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
