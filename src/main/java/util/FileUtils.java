/*
 * Small file helpers on File and Files: existence checks that accept only regular files,
 * whole-file UTF-8 read and overwrite, and delete; failures come back as null or false, and I/O
 * errors are logged under TAG instead of thrown.
 */
package util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.LogUtils;

public class FileUtils {

    private static final String TAG = "FileUtils";

    public static boolean isFileExists(String path) {
        // isFile is false for directories, so a directory path counts as missing.
        return path != null && new File(path).isFile();
    }

    public static boolean isFileExist(File file) {
        return file != null && file.isFile();
    }

    /**
     * 整个文件按 UTF-8 读成文本；文件不存在或读失败时为 null。
     */
    public static String readText(String path) {
        if (!isFileExists(path)) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.logErrorWithTag(TAG, "readText " + path + ": " + e);
            return null;
        }
    }

    /**
     * 按 UTF-8 写入（覆盖），需要时先建上级目录。
     */
    public static boolean writeFile(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the directory still cannot be made, Files.write
            // throws and false is returned.
            parent.mkdirs();
        }
        try {
            // A null content throws NullPointerException here, which the IOException catch does
            // not handle.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogUtils.logErrorWithTag(TAG, "writeFile " + path + ": " + e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        // False for null, for a missing file, and for a non-empty directory that File.delete
        // refuses.
        return path != null && new File(path).delete();
    }
}
