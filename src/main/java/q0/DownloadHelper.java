/*
 * download starts an asynchronous OkHttp call and keeps it in call so release can cancel it. On
 * OkHttp's worker thread the body is streamed into fileName.tmp and then renamed onto the final
 * name, so the target only appears once the whole body is written. The success callback is posted
 * to the main thread and checks listener there, which is how release stops a late callback. Every
 * failure path ends in a log line and never reaches the listener.
 */
package q0;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.LogUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 把 url 下载到 dir/fileName：先写临时文件，写完再改名，成功后在主线程回调 listener；失败只记日志。
 * release 取消进行中的下载，之后不再回调。
 */
public class DownloadHelper {

    private static final String TAG = "DownloadHelper";

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    private Call call;

    public DownloadHelper(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String url, String dir, String fileName) {
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".tmp");
        // Each call replaces the stored call, so release cancels only the most recent download.
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.logErrorWithTag(TAG, "download " + url + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx response or missing body is logged with its status code and writes
                    // no file.
                    if (!response.isSuccessful() || body == null) {
                        LogUtils.logErrorWithTag(TAG, "download " + url + ": HTTP " + response.code());
                        return;
                    }
                    File parent = target.getParentFile();
                    // The mkdirs result is not checked; if it fails, opening the temp file throws
                    // an IOException that is logged below.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // The streams close at the end of this block, before the rename, so the temp
                    // file is complete when it is moved.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // renameTo reports failure only through its boolean; on false the .tmp file
                    // stays on disk.
                    if (!temp.renameTo(target)) {
                        LogUtils.logErrorWithTag(TAG, "download " + url + ": rename failed");
                        return;
                    }
                    mainHandler.post(() -> {
                        // listener is read on the main thread at delivery time, so a release that
                        // ran before this point suppresses the callback.
                        if (listener != null) {
                            listener.onDownloadSuccess(target);
                        }
                    });
                } catch (IOException e) {
                    LogUtils.logErrorWithTag(TAG, "download " + url + ": " + e);
                }
            }
        });
    }

    public void release() {
        // Clearing the listener also silences a download whose file was already written and whose
        // callback is still queued.
        listener = null;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
