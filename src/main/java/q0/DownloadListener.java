/*
 * Implemented by DownloadHelper callers; only success is ever reported, never failure.
 */
package q0;

import java.io.File;

/**
 * DownloadHelper 下载完成时在主线程回调下载好的文件。
 */
public interface DownloadListener {
    void onDownloadSuccess(File file);
}
