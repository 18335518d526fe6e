/*
 * Callbacks reporting the progress and outcome of one OSS transfer as plain values.
 */
package listener;

/**
 * OSS 上传/下载的回调：开始传输前 onStart，成功时为本地文件路径，进度为已传输的字节数。
 */
public interface OssListener {
    void onStart();

    void onSuccess(String filePath);

    void onProgress(int currentSize);

    void onFailure(String message);
}
